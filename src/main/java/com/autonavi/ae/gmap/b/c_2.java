package com.autonavi.ae.gmap.b;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.autonavi.amap.mapcore.FPoint;

public class c_2 extends g {
    // offset used when the pointer count changed
    private static final FPoint u;
    private final a_2 v;
    // centroid of the latest event
    private FPoint x;
    // centroid of the start event
    private FPoint y;
    // while set, the gesture has not begun yet
    private boolean w;
    // offset between the start event and the latest event
    private FPoint A = FPoint.a();
    // accumulated offset
    private FPoint z = FPoint.a();

    public c_2(Context context, a_2 listener) {
        super(context);
        this.v = listener;
    }

    protected void a(int action, MotionEvent event) {
        // action codes follow MotionEvent: 2 move, 3 cancel, 6 a pointer lifted
        switch(action) {
            case 2:
                this.c(event);
                // a move with pressure at or below 0.67 of the start pressure keeps the old start,
                // e.g. 0.6 / 0.9 = 0.666
                if(this.e / this.f > 0.67F) {
                    // only when the listener accepts does the latest event become the new start,
                    // so later offsets are measured from it
                    if(this.v.c(this)) {
                        this.c.recycle();
                        this.c = MotionEvent.obtain(event);
                    }
                }
                break;
            case 3:
                // the end is reported only if the gesture had begun
                if(!this.w) {
                    this.v.b(this);
                }

                this.c();
                break;
            case 4:
            case 5:
            default:
                break;
            case 6:
                // takes the final offsets before the end is reported
                this.c(event);
                if(!this.w) {
                    this.v.b(this);
                }

                this.c();
        }

    }

    protected void b(int action, MotionEvent event) {
        // 5 (a second pointer down) starts tracking; 2 (move) retries the start while w is still
        // set
        switch(action) {
            case 2:
                if(this.w) {
                    this.w = this.d(event);
                    this.b = !this.w && this.v.a(this);
                }
                break;
            case 5:
                this.c();
                this.c = MotionEvent.obtain(event);
                this.g = 0L;
                this.c(event);
                this.w = this.d(event);
                // the gesture is in progress only if d(event) returns false and the listener takes
                // it
                this.b = !this.w && this.v.a(this);
            case 0:
            case 1:
            case 3:
            case 4:
            default:
                break;
            case 6:
        }

    }

    protected void c() {
        super.c();
        this.w = false;
    }

    public PointF d() {
        return this.A;
    }

    protected void c(MotionEvent event) {
        super.c(event);
        MotionEvent prev = this.c;
        this.x = com.autonavi.ae.gmap.b.a_2.a(event);
        this.y = com.autonavi.ae.gmap.b.a_2.a(prev);
        boolean pcChanged = this.c.getPointerCount() != event.getPointerCount();
        // centroids of different pointer sets can't be compared, so a changed pointer count uses u
        // instead of their difference
        this.A = pcChanged?u:FPoint.a(this.x.x - this.y.x, this.x.y - this.y.y);
        this.x.b();
        this.y.b();
        // z sums every offset; c() does not reset it, so it keeps growing across gestures
        this.z.x = this.z.x + this.A.x;
        this.z.y = this.z.y + this.A.y;
    }

    static {
        u = FPoint.a();
    }

    public interface a_2 {
        // gesture begins; true if it is taken
        boolean a(c_2 detector);

        // gesture moved; true to take the latest event as the new start
        boolean c(c_2 detector);

        // gesture ended
        void b(c_2 detector);
    }
}
