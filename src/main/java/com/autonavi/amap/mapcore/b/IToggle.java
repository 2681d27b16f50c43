/*
 * Two boolean queries: whether clickable and whether enabled.
 */
package com.autonavi.amap.mapcore.b;

public interface IToggle {
  public boolean isClickable();

  public boolean isEnabled();
}
