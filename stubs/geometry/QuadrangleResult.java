// Stand-in for BlinkID's metadata base that carries a quadrangle in image coordinates (not served).
package geometry;

public class QuadrangleResult {
    public final float[] quadrangle;

    public QuadrangleResult(float[] quadrangle) {
        this.quadrangle = quadrangle;
    }
}
