/*
 * Empty interface; it declares no methods, so implementing it adds no behaviour.
 */
package com.autonavi.amap.mapcore.b;

public interface IBase {
}
