// Stand-in for the overlay renderer's layer type (not served).
package app.layer;

public class Layer {
}
