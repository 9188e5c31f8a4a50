/*
 * Lazily created shared store of branding images, looked up by drawable entry name.
 */
package branding;

import java.util.HashMap;
import java.util.Map;

/**
 * Images of the service pack's branding by drawable resource entry name: remote images by URL and
 * local overrides by drawable id.
 */
public class BrandingStore {
    public static BrandingStore instance;

    public final Map<String, String> remoteUrls = new HashMap<>();
    public final Map<String, Integer> overrides = new HashMap<>();

    public static BrandingStore getInstance() {
        if (instance == null) {
            instance = new BrandingStore();
        }
        return instance;
    }

    public boolean isRemote(String name) {
        return remoteUrls.containsKey(name);
    }

    public String getRemoteUrl(String name) {
        return remoteUrls.get(name);
    }

    /**
     * Returns 0 when the name has no local override. getRemoteUrl likewise returns null for a name
     * without a remote image, so isRemote tells the two cases apart.
     */
    public int getDrawableId(String name) {
        Integer id = overrides.get(name);
        return id != null ? id : 0;
    }
}
