/*
 * Offers destroy and toLatLng, which maps an IPoint to a com.amap.api.maps.model.n.
 */
package com.autonavi.amap.mapcore.b;

import com.autonavi.amap.mapcore.IPoint;

public interface IOverlayDelegate {
  public void destroy();

  public com.amap.api.maps.model.n toLatLng(IPoint point);
}
