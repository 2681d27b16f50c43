/*
 * Applies a relative tilt to a GLMapState, optionally about a screen pivot, reusing instances
 * through a static pool via obtain, recycle and releasePool. applyTilt adds tiltDelta to
 * mapState.f(), passes the sum to mapState.c(), then calls mapState.h(). The pivot path matches
 * RotateAnimation2 but always uses pivotX3/pivotY3 and ignores useAltPivot.
 */
package com.autonavi.amap.mapcore.c;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.f.i;
import com.autonavi.amap.mapcore.IPoint;

public class TiltAnimation
extends MapAnimation {
    private static final i<TiltAnimation> pool = new i<>(256);
    public float tiltDelta = 0.0f;
    public int pivotX3 = 0;
    public int pivotY3 = 0;

    public TiltAnimation(int n, float f2, int n2, int n3) {
        super(n);
        this.reset(n, f2, n2, n3);
    }

    /**
     * A reused instance gets type, tiltDelta and pivot reset; inherited fields like immediate keep
     * their last values.
     */
    public static TiltAnimation obtain(int n, float f2, int n2, int n3) {
        TiltAnimation tiltAnimation = pool.a();
        if (tiltAnimation == null) {
            return new TiltAnimation(n, f2, n2, n3);
        }
        tiltAnimation.reset(n, f2, n2, n3);
        return tiltAnimation;
    }

    public static void releasePool() {
        pool.b();
    }

    public void recycle() {
        pool.a(this);
    }

    private void reset(int n, float f2, int n2, int n3) {
        this.setType(n);
        this.tiltDelta = f2;
        this.pivotX3 = n2;
        this.pivotY3 = n3;
    }

    @Override
    public void apply(GLMapState mapState) {
        IPoint iPoint2;
        // immediate tilts with no pivot correction.
        if (this.immediate) {
            this.applyTilt(mapState);
            return;
        }
        int n2 = this.pivotX3;
        int n3 = this.pivotY3;
        IPoint iPoint = null;
        // Only a positive coordinate enables the pivot; otherwise both points stay null, which is
        // why their releases below are guarded.
        if (n2 > 0 || n3 > 0) {
            iPoint = IPoint.a();
            iPoint2 = IPoint.a();
            this.screenToMapPoint(mapState, n2, n3, iPoint);
            mapState.a(iPoint.x, iPoint.y);
        } else {
            iPoint2 = null;
        }
        this.applyTilt(mapState);
        if (n2 > 0 || n3 > 0) {
            // Shift the center so the pivot keeps its screen position after tilting.
            this.screenToMapPoint(mapState, n2, n3, iPoint2);
            n2 = iPoint.x;
            n3 = iPoint.y;
            // Example: pivot map point (500, 500) read back as (520, 490) gives (480, 510).
            mapState.a(n2 * 2 - iPoint2.x, n3 * 2 - iPoint2.y);
            mapState.h();
        }
        if (iPoint != null) {
            iPoint.b();
        }
        if (iPoint2 != null) {
            iPoint2.b();
        }
    }

    private void applyTilt(GLMapState mapState) {
        float f = this.tiltDelta;
        mapState.c(mapState.f() + f);
        mapState.h();
    }

}
