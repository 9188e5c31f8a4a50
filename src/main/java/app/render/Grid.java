/*
 * Plain holder of a 2D int cell array and a 2D float weight array.
 */
package app.render;

public class Grid {
    public int[][] cells;
    public float[][] weights;
}
