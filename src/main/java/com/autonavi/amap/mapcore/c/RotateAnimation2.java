/*
 * Applies a relative rotation to a GLMapState, optionally about a screen pivot, with instances
 * handed out by obtain and returned by recycle through a static pool. With a pivot, apply converts
 * it to a map point, passes that to mapState.a, applies the summed angle, then reads the pivot
 * back and corrects by reflection.
 */
package com.autonavi.amap.mapcore.c;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.f.i;
import com.autonavi.amap.mapcore.IPoint;

public class RotateAnimation2
extends MapAnimation {
    private static final i<RotateAnimation2> pool = new i<>(256);
    public int pivotX2 = 0;
    public int pivotY2 = 0;
    public float rotation = 0.0f;

    public RotateAnimation2(int n, float f2, int n2, int n3) {
        super(n);
        this.reset(n, f2, n2, n3);
        this.rotation = f2;
        this.pivotX2 = n2;
        this.pivotY2 = n3;
    }

    /**
     * A reused instance gets type, rotation and pivotX2/pivotY2 reset, but inherited fields such
     * as immediate, useAltPivot, pivotX and pivotY keep their last values.
     */
    public static RotateAnimation2 obtain(int n, float f2, int n2, int n3) {
        RotateAnimation2 rotateAnimation2 = pool.a();
        if (rotateAnimation2 == null) {
            return new RotateAnimation2(n, f2, n2, n3);
        }
        rotateAnimation2.reset(n, f2, n2, n3);
        return rotateAnimation2;
    }

    public static void releasePool() {
        pool.b();
    }

    public void recycle() {
        pool.a(this);
    }

    private void reset(int n, float f2, int n2, int n3) {
        this.setType(n);
        this.rotation = f2;
        this.pivotX2 = n2;
        this.pivotY2 = n3;
    }

    @Override
    public void apply(GLMapState mapState) {
        IPoint iPoint;
        float f2 = this.rotation;
        // rotation is relative: it is added to mapState.c() before going to mapState.b().
        f2 = mapState.c() + f2;
        if (this.immediate) {
            mapState.b(f2);
            mapState.h();
            return;
        }
        int n = this.pivotX2;
        int n2 = this.pivotY2;
        if (this.useAltPivot) {
            n = this.pivotX;
            n2 = this.pivotY;
        }
        IPoint iPoint2 = null;
        // A pivot counts only if a coordinate is positive; (0, 0) or negatives skip both temporary
        // points.
        if (n > 0 || n2 > 0) {
            iPoint2 = IPoint.a();
            iPoint = IPoint.a();
            this.screenToMapPoint(mapState, n, n2, iPoint2);
            mapState.a(iPoint2.x, iPoint2.y);
        } else {
            iPoint = null;
        }
        mapState.b(f2);
        mapState.h();
        if (n > 0 || n2 > 0) {
            // Shift the center so the pivot keeps its screen position after rotating.
            this.screenToMapPoint(mapState, n, n2, iPoint);
            n = iPoint2.x;
            n2 = iPoint2.y;
            // Reflects the read-back point through the original: pivot map point (1000, 2000) read
            // back as (1100, 1900) gives (900, 2100).
            mapState.a(n * 2 - iPoint.x, n2 * 2 - iPoint.y);
            mapState.h();
        }
        if (iPoint2 != null) {
            iPoint2.b();
        }
        if (iPoint != null) {
            iPoint.b();
        }
    }
}
