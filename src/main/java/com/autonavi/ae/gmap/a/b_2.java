package com.autonavi.ae.gmap.a;

/**
 * declares no members
 */
public interface b_2 {}
