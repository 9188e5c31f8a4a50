/*
 * Holds two public boolean flags, leftEye and rightEye, which both start false.
 */
package app.form;

public class BlinkState {
    public boolean leftEye;
    public boolean rightEye = false;
}
