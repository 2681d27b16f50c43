/*
 * Declares members shared by overlays: string id, type code, z-index, visibility, identity
 * comparison and destroy; only destroy omits RemoteException.
 */
package com.autonavi.amap.mapcore.b;

import android.os.RemoteException;

public interface IOverlayBase {
  public void destroy();

  public String getId() throws RemoteException;

  public int getOverlayType() throws RemoteException;

  public float getZIndex() throws RemoteException;

  public boolean isSameOverlay(IOverlayBase other) throws RemoteException;

  public boolean isVisible() throws RemoteException;

  public void setVisible(boolean visible) throws RemoteException;
}
