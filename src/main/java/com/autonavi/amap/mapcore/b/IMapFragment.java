/*
 * Declares what a map fragment delegate offers: configuration through applyOptions and
 * attachContext, view creation, access to its IMapView, and lifecycle callbacks. Every method
 * except applyOptions, attachContext and setVisibility declares RemoteException, so callers of the
 * others must handle it.
 */
package com.autonavi.amap.mapcore.b;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapOptions;

public interface IMapFragment {
  public void applyOptions(AMapOptions options);

  public void attachContext(Context context);

  /**
   * Takes the same three arguments as a fragment's onCreateView.
   */
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) throws RemoteException;

  public IMapView getMapView() throws RemoteException;

  public void initialize(Activity activity, AMapOptions options, Bundle savedInstanceState) throws RemoteException;

  public void onCreate(Bundle savedInstanceState) throws RemoteException;

  public void onDestroy() throws RemoteException;

  public void onLowMemory() throws RemoteException;

  public void onPauseFragment() throws RemoteException;

  public void onResumeFragment() throws RemoteException;

  public void onSaveInstanceState(Bundle outState) throws RemoteException;

  public void onStopFragment() throws RemoteException;

  public void setVisibility(int visibility);
}
