// Stand-in for the overlay renderer's style type (not served).
package app.graphics;

public class GraphicsStyle {
}
