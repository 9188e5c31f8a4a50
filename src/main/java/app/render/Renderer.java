/*
 * Graphics element that draws a layer or its shadow at x, y for an index and style; each call
 * returns a Layer.
 */
package app.render;

import app.graphics.GraphicsElement;
import app.graphics.GraphicsStyle;
import app.layer.Layer;

public interface Renderer extends GraphicsElement {
    Layer drawLayer(int x, int y, int index, GraphicsStyle style, Layer layer);

    Layer drawShadow(int x, int y, int index, GraphicsStyle style, Layer layer);
}
