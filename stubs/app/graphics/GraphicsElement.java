// Stand-in for the overlay renderer's drawable element type (not served).
package app.graphics;

public interface GraphicsElement {
}
