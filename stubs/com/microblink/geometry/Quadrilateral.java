// Stand-in for BlinkID's quadrilateral (not served): four corners of a detected document, in view pixels.
package com.microblink.geometry;

public class Quadrilateral {
    /** Upper left. */
    public final Point a;
    /** Upper right. */
    public final Point c;
    /** Lower left. */
    public final Point d;
    /** Lower right. */
    public final Point e;

    public Quadrilateral(Point upperLeft, Point upperRight, Point lowerLeft, Point lowerRight) {
        this.a = upperLeft;
        this.c = upperRight;
        this.d = lowerLeft;
        this.e = lowerRight;
    }
}
