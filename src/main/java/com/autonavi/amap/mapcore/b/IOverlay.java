/*
 * Empty extension of IOverlayBase; declares no methods of its own.
 */
package com.autonavi.amap.mapcore.b;

public interface IOverlay
extends IOverlayBase {
}
