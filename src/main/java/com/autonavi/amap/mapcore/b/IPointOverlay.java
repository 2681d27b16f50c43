/*
 * Extends IOverlayBase with centre, radius, altitude, fill colour, stroke colour, stroke width and
 * pivot X members, each declaring RemoteException. Colours travel as ints, radius and stroke width
 * as floats, altitude as a double.
 */
package com.autonavi.amap.mapcore.b;

import android.os.RemoteException;

import com.amap.api.maps.model.LatLng;

public interface IPointOverlay
extends IOverlayBase {
  public int getFillColor() throws RemoteException;

  public int getPivotX() throws RemoteException;

  public float getStrokeWidth() throws RemoteException;

  public void setAltitude(double altitude) throws RemoteException;

  public void setCenter(LatLng center) throws RemoteException;

  public void setFillColor(int color) throws RemoteException;

  public void setRadius(float radius) throws RemoteException;

  public void setStrokeColor(int color) throws RemoteException;
}
