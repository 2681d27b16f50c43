/*
 * Pans the map by a pixel offset, with instances drawn from and returned to a static pool; obtain
 * is synchronized, recycle and releasePool are not. instanceCount grows only on construction,
 * never on reuse.
 */
package com.autonavi.amap.mapcore.c;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.f.i;
import com.autonavi.amap.mapcore.FPoint;

public class ScrollAnimation
extends MapAnimation {
    static int instanceCount = 0;
    private static final i<ScrollAnimation> pool = new i<>(1024);
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;

    public ScrollAnimation(int n, float f2, float f3) {
        super(n);
        this.offsetX = f2;
        this.offsetY = f3;
        ++instanceCount;
    }

    public static synchronized ScrollAnimation obtain(int n, float f2, float f3) {
        ScrollAnimation scrollAnimation = pool.a();
        if (scrollAnimation == null) {
            return new ScrollAnimation(n, f2, f3);
        }
        scrollAnimation.reset(n, f2, f3);
        return scrollAnimation;
    }

    public static void releasePool() {
        pool.b();
    }

    public void recycle() {
        pool.a(this);
    }

    private void reset(int n, float f2, float f3) {
        this.setType(n);
        this.offsetX = f2;
        this.offsetY = f3;
    }

    @Override
    public void apply(GLMapState mapState) {
        // Offsets are truncated to ints; a 400×800 view with offset (30, -20) gives screen point
        // (170, 420), which goes through mapState.b and then to mapState.a.
        int n = (int)this.offsetX;
        int n2 = (int)this.offsetY;
        float f2 = this.viewWidth >> 1;
        float f3 = this.viewHeight >> 1;
        FPoint fPoint = FPoint.a();
        mapState.b((int)(f2 - (float)n), (int)(f3 - (float)n2), fPoint);
        mapState.a(fPoint.x, fPoint.y);
        mapState.h();
        fPoint.b();
    }
}
