package com.autonavi.amap.mapcore.a;

/**
 * Because this implements Cloneable, Object.clone may copy instances instead of throwing
 * CloneNotSupportedException.
 */
public class Prototype
implements Cloneable {
  // Always fails with a NullPointerException.
  public void copy() {
    throw null;
  }
}
