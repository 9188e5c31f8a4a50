// Stand-in for Play services' image Size (not served): a = width, b = height.
package b6;

public final class a_2 {
    public final int a;
    public final int b;

    public a_2(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
