/*
 * Exposes z-index, visibility and remove, none of them declaring RemoteException.
 */
package com.autonavi.amap.mapcore.b;

public interface IRemovable {
  public float getRemovableZIndex();

  public boolean isVisible();

  public void remove();
}
