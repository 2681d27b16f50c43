/*
 * Extends IMarker with title, snippet, an icon list, a single-icon setter and pop and info-window
 * flags; only isInfoWindowEnabled omits RemoteException.
 */
package com.autonavi.amap.mapcore.b;

import android.os.RemoteException;

import com.amap.api.maps.model.BitmapDescriptor;

import java.util.ArrayList;

public interface ITextMarker
extends IMarker {
  public ArrayList<BitmapDescriptor> getIcons() throws RemoteException;

  public String getSnippet() throws RemoteException;

  public String getTitle() throws RemoteException;

  public boolean isInfoWindowEnabled();

  public void setIcon(BitmapDescriptor icon) throws RemoteException;

  public void setPopEnabled(boolean enabled) throws RemoteException;
}
