/*
 * Converts degrees to Web Mercator pixels and back for a world 256 << zoom pixels wide on a
 * 6378137 m sphere; pixelToLonLat puts longitude in b and latitude in c.
 */
package com.autonavi.amap.mapcore;

import android.graphics.Point;

public class MapProjection {
  public static double clamp(double n, double n2, double n3) {
    return Math.min(Math.max(n, n2), n3);
  }

  // Takes latitude first, then longitude (degrees); returns Mercator pixel coordinates at the given zoom level.
  public static Point lonLatToPixel(double d, double d2, int n) {
    Point point = new Point();
    // Cut at ±85.0511° so the log below stays finite near the poles.
    double d3 = MapProjection.clamp(d, -85.0511287798, 85.0511287798) * Math.PI / 180.0;
    double d4 = MapProjection.clamp(d2, -180.0, 180.0) * Math.PI / 180.0;
    double d5 = Math.sin(d3);
    d3 = Math.log((d5 + 1.0) / (1.0 - d5)) * 3189068.5;
    d5 = (long) 256 << n;
    double d6 = d5;
    Double.isNaN(d6);
    // Metres per pixel: zoom 0 gives 40075016.69 / 256 ≈ 156543.03.
    d6 = 4.007501668557849E7 / d6;
    d2 = (double) (d5 - 1L);
    // Zoom 0, longitude 0: 20037508.34 / 156543.03 + 0.5 = 128.5, truncated to 128, kept within
    // [0, 255].
    point.x = (int) MapProjection.clamp((d4 * 6378137.0 + 2.0037508342789244E7) / d6 + 0.5, 0.0, d2);
    d = (long) (2.0037508342789244E7 - d3);
    Double.isNaN(d);
    point.y = (int) MapProjection.clamp(d / d6 + 0.5, 0.0, d2);
    return point;
  }

  public static b_2 pixelToLonLat(long l, long l2, int n) {
    b_2 point = b_2.a();
    double d = (1 << n) * 256;
    Double.isNaN(d);
    d = 4.007501668557849E7 / d;
    double d2 = l;
    Double.isNaN(d2);
    d2 = d2 * d - 2.0037508342789244E7;
    double d3 = l2;
    Double.isNaN(d3);
    d3 = 2.0037508342789244E7 - d3 * d;
    d = 6378137.0;
    // Inverts the Mercator y formula used in lonLatToPixel.
    point.c = 1.5707963267948966 - Math.atan(Math.exp(-d3 / d)) * 2.0;
    point.c = point.c * 57.29577951308232;
    point.b = d2 / d;
    point.b = point.b * 57.29577951308232;
    return point;
  }
}
