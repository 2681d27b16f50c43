/*
 * Declares map UI switches: compass flag, logo visibility and position mode, scale controls, and
 * rotate, scroll, tilt and zoom gestures. Each switch has a getter and setter except the logo,
 * which has setters only. isCompassEnabledFlag alone omits RemoteException, so it can be read
 * without handling that exception.
 */
package com.autonavi.amap.mapcore.b;

import android.os.RemoteException;

public interface IUiSettings {
  public boolean isCompassEnabledFlag();

  public boolean isRotateGesturesEnabled() throws RemoteException;

  public boolean isScaleControlsEnabled() throws RemoteException;

  public boolean isScrollGesturesEnabled() throws RemoteException;

  public boolean isTiltGesturesEnabled() throws RemoteException;

  public boolean isZoomGesturesEnabled() throws RemoteException;

  public void setCompassEnabledFlag(boolean enabled) throws RemoteException;

  public void setLogoEnabled(boolean enabled) throws RemoteException;

  public void setLogoPositionMode(int mode) throws RemoteException;

  public void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

  public void setScaleControlsEnabled(boolean enabled) throws RemoteException;

  public void setScrollGesturesEnabled(boolean enabled) throws RemoteException;

  public void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

  public void setZoomGesturesEnabled(boolean enabled) throws RemoteException;
}
