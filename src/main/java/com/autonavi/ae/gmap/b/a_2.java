package com.autonavi.ae.gmap.b;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import com.autonavi.amap.mapcore.FPoint;

public abstract class a_2 {
    protected final Context a;
    // gesture in progress
    protected boolean b;
    // event the gesture started with
    protected MotionEvent c;
    // latest event
    protected MotionEvent d;
    // pressure of the latest event
    protected float e;
    // pressure of the start event
    protected float f;
    // time between the start event and the latest event
    protected long g;

    public a_2(Context context) {
        this.a = context;
    }

    public MotionEvent a() {
        return this.d;
    }

    /**
     * before a gesture is in progress the event goes to b(int, MotionEvent), during one to a(int,
     * MotionEvent); always reports the event as consumed
     */
    public boolean b(MotionEvent event) {
        // action without the pointer index bits
        int action = event.getAction() & 255;
        if(!this.b) {
            this.b(action, event);
        } else {
            this.a(action, event);
        }

        return true;
    }

    protected abstract void b(int action, MotionEvent event);

    protected abstract void a(int action, MotionEvent event);

    /**
     * c must already hold the start event; g and both pressures are measured against it
     */
    protected void c(MotionEvent event) {
        MotionEvent prev = this.c;
        // the old copy is recycled before a new one is obtained, since every copy from obtain must
        // be released
        if(this.d != null) {
            this.d.recycle();
            this.d = null;
        }

        this.d = MotionEvent.obtain(event);
        this.g = event.getEventTime() - prev.getEventTime();
        // getActionIndex exists from API 8; older versions read the first pointer
        if(Build.VERSION.SDK_INT >= 8) {
            this.e = event.getPressure(event.getActionIndex());
            this.f = prev.getPressure(prev.getActionIndex());
        } else {
            this.e = event.getPressure(0);
            this.f = prev.getPressure(0);
        }

    }

    // centroid of all pointers of the event
    public static FPoint a(MotionEvent event) {
            int count = event.getPointerCount();
            float cx = 0.0F;
            float cy = 0.0F;

            for(int i = 0; i < count; ++i) {
                cx += event.getX(i);
                cy += event.getY(i);
            }

            // e.g. pointers at (0,0) and (10,4) give (5,2)
            return FPoint.a(cx / (float)count, cy / (float)count);
    }

    public long b() {
        return this.g;
    }

    /**
     * either stored event may be null; a null one is skipped
     */
    protected void c() {
        if(this.c != null) {
            this.c.recycle();
            this.c = null;
        }

        if(this.d != null) {
            this.d.recycle();
            this.d = null;
        }

        this.b = false;
    }

}
