/*
 * Changes zoom by zoomDelta relative to mapState.b(), reusing instances through a static pool via
 * obtain, recycle and releasePool.
 */
package com.autonavi.amap.mapcore.c;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.f.i;

public class ZoomAnimation
extends MapAnimation {
    private static final i<ZoomAnimation> pool = new i<>(256);
    public float zoomDelta = 0.0f;

    public ZoomAnimation(int n, float f2) {
        super(n);
        this.zoomDelta = f2;
    }

    public static ZoomAnimation obtain(int n, float f2) {
        ZoomAnimation zoomAnimation = pool.a();
        if (zoomAnimation == null) {
            return new ZoomAnimation(n, f2);
        }
        zoomAnimation.reset(n, f2);
        return zoomAnimation;
    }

    public static void releasePool() {
        pool.b();
    }

    public void recycle() {
        pool.a(this);
    }

    private void reset(int n, float f2) {
        this.setType(n);
        this.zoomDelta = f2;
    }

    @Override
    public void apply(GLMapState mapState) {
        float f2 = mapState.b() + this.zoomDelta;
        // Clamped to [0, 65]; when the current value exceeds 40 and the delta is negative, a
        // result still above 40 becomes 40: 45 with -2 gives 40, 38 with -2 gives 36, 45 with +2
        // gives 47.
        f2 = f2 < 0.0f ? 0.0f : (f2 > 65.0f ? 65.0f : ((double)mapState.b() > 40.0 && (double)f2 > 40.0 && (double)mapState.b() > (double)f2 ? 40.0f : f2));
        mapState.a(f2);
        mapState.h();
    }
}
