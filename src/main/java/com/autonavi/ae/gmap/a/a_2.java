package com.autonavi.ae.gmap.a;

public interface a_2 {
    void a(Runnable task);
    void b(int width, int height);
    void D();
    void E();
}
