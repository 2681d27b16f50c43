package com.autonavi.ae.gmap.b;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.autonavi.amap.mapcore.FPoint;

public class d extends com.autonavi.ae.gmap.b.a_2 {
    // offset used when the pointer count changed
    private static final PointF h = new PointF();
    private final a_2 i;
    // centroid of the latest event
    private FPoint j;
    // centroid of the start event
    private FPoint k;
    // accumulated offset
    private PointF l = new PointF();
    // offset between the start event and the latest event
    private PointF m = new PointF();

    public d(Context context, a_2 listener) {
        super(context);
        this.i = listener;
    }

    protected void a(int action, MotionEvent event) {
        // 1 up and 3 cancel end the gesture; 2 move updates it
        switch(action) {
            case 1:
            case 3:
                this.i.c(this);
                this.c();
                break;
            case 2:
                this.c(event);
                // only single-pointer moves with pressure above 0.67 of the start can become the
                // new start, e.g. 0.7 / 1.0 passes
                if(this.e / this.f > 0.67F && event.getPointerCount() <= 1 && this.i.b(this)) {
                    this.c.recycle();
                    this.c = MotionEvent.obtain(event);
                }
        }

    }

    protected void b(int action, MotionEvent event) {
        // 0 down takes the first start event; 2 move asks the listener to begin; 5 a second
        // pointer down replaces the start event
        switch(action) {
            case 0:
                this.c();
                this.c = MotionEvent.obtain(event);
                this.g = 0L;
                this.c(event);
            case 1:
            case 3:
            case 4:
            default:
                break;
            case 2:
                this.b = this.i.a(this);
                break;
            case 5:
                // c is still null if no down event was seen before this
                if(this.c != null) {
                    this.c.recycle();
                }

                this.c = MotionEvent.obtain(event);
                this.c(event);
        }

    }

    protected void c(MotionEvent event) {
        super.c(event);
        MotionEvent prev = this.c;
        this.j = a(event);
        this.k = a(prev);
        boolean pcChanged = this.c.getPointerCount() != event.getPointerCount();
        // a changed pointer count gives offset h, and the latest event becomes the start so the
        // next offset compares the same pointers
        this.m = pcChanged?h:new PointF(this.j.x - this.k.x, this.j.y - this.k.y);
        this.j.b();
        this.k.b();
        if(pcChanged) {
            this.c.recycle();
            this.c = MotionEvent.obtain(event);
        }

        // l sums every offset and is not reset by this class
        this.l.x = this.l.x + this.m.x;
        this.l.y = this.l.y + this.m.y;
    }

    public PointF d() {
        // the latest offset only, not the sum in l
        return this.m;
    }

    public interface a_2 {
        // gesture begins; true if it is taken
        boolean a(d detector);

        // gesture moved; true to take the latest event as the new start
        boolean b(d detector);

        // gesture ended
        void c(d detector);
    }
}
