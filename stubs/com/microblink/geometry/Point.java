// Stand-in for BlinkID's point (not served): x is a, y is c.
package com.microblink.geometry;

public class Point {
    public final float a;
    public final float c;

    public Point(float x, float y) {
        this.a = x;
        this.c = y;
    }
}
