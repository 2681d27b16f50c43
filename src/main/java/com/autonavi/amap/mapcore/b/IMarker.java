/*
 * Declares marker operations: string id, int marker id and isSameMarker for identity, plus
 * position, anchor, rotation, scale, z-index, visibility, dragging and removal. Only getMarkerId,
 * getMarkerZIndex, getRotateAngle, getScale and setDraggable omit RemoteException.
 */
package com.autonavi.amap.mapcore.b;

import android.os.RemoteException;

import com.amap.api.maps.model.LatLng;

public interface IMarker {
  public String getId() throws RemoteException;

  public int getMarkerId();

  public float getMarkerZIndex();

  public LatLng getPosition() throws RemoteException;

  public float getRotateAngle();

  public float getScale();

  public boolean isSameMarker(IMarker other) throws RemoteException;

  public boolean isVisible() throws RemoteException;

  public boolean remove() throws RemoteException;

  public void setAnchor(float anchorX, float anchorY) throws RemoteException;

  public void setDraggable(boolean draggable);

  public void setPosition(LatLng position) throws RemoteException;

  public void setRotateAngle(float angle) throws RemoteException;

  public void setVisible(boolean visible) throws RemoteException;
}
