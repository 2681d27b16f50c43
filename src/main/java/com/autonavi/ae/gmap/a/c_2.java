package com.autonavi.ae.gmap.a;

/**
 * declares no members
 */
public interface c_2 {}
