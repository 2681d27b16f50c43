/*
 * Abstract base for animations applied to a GLMapState: each subclass implements apply and shares
 * an int type, view size, pivot fields and the immediate and useAltPivot flags, which subclasses
 * read in apply. screenToMapPoint turns a screen pixel into a map IPoint through a temporary
 * FPoint that it releases before returning.
 */
package com.autonavi.amap.mapcore.c;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.ae.gmap.f_2;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

public abstract class MapAnimation
extends f_2 {
    public int pivotX;
    public int pivotY;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean immediate = false;
    public boolean useAltPivot = false;
    private int type = 0;

    public MapAnimation(int n) {
        this.type = n;
    }

    public void setType(int n) {
        this.type = n;
    }

    protected void screenToMapPoint(GLMapState mapState, int n, int n2, IPoint iPoint) {
        FPoint fPoint = FPoint.a();
        mapState.b(n, n2, fPoint);
        mapState.a(fPoint.x, fPoint.y, iPoint);
        fPoint.b();
    }

    public int getType() {
        return this.type;
    }

    public abstract void apply(GLMapState mapState);
}
