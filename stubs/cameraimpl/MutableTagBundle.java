// Stand-in for CameraX's MutableTagBundle (not served): tags that can still be added.
package cameraimpl;

public class MutableTagBundle extends TagBundle {
    public static MutableTagBundle create() {
        return new MutableTagBundle();
    }
}
