// Stand-in for CameraX's TagBundle under the name the camera2 copies use (not served): tags by key.
package cameraimpl;

import java.util.Map;
import java.util.Set;

import z.u1_2;

public class TagBundle extends u1_2 {
    public static final TagBundle EMPTY = new TagBundle();

    public TagBundle() {
    }

    public TagBundle(Map<String, Object> tags) {
        a.putAll(tags);
    }

    public Set<String> listKeys() {
        return a.keySet();
    }

    public Object getTag(String key) {
        return a.get(key);
    }
}
