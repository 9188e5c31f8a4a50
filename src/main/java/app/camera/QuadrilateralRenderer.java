package app.camera;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.microblink.geometry.Quadrilateral;

/**
 * Draws quadrilaterals received from the scan.
 */

public interface QuadrilateralRenderer {

    /**
     * Returns associated paint object for drawing the quadrilateral that can be modified.
     *
     * @return paint object that will be used for drawing the quadrilateral.
     */
    Paint getPaint();

    /**
     * Draws the given quadrilateral using the provided canvas.
     *
     * @param quad     quadrilateral result object received from the scanning process.
     * @param canvas   canvas object that is used for drawing
     */
    void drawQuadrilateral(Quadrilateral quad, Canvas canvas);
}
