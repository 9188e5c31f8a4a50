// Stand-in for BlinkID's image settings (not served): the settings images are built with.
package app.image;

public class ImageSettings {
    private static final ImageSettings current = new ImageSettings();

    public static ImageSettings current() {
        return current;
    }
}
