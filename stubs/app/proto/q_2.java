// Stand-in for ML Kit's string helper class (not served): its static flag, read when the class loads.
package app.proto;

public final class q_2 {
    public static int a;
}
