// Stand-in for BlinkID's overlay texts (not served): the texts the scan overlay shows, by key.
package overlaystrings;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class OverlayStrings {
    public final Map<Builder.StringKey, String> strings;

    public OverlayStrings(Map<Builder.StringKey, String> strings) {
        this.strings = strings;
    }

    public static class Builder {
        public enum StringKey {
            INSTRUCTIONS,
            FLIP_INSTRUCTIONS,
            BACK_SIDE_BARCODE_INSTRUCTIONS
        }

        public final Context context;
        public final Map<StringKey, String> strings = new EnumMap<>(StringKey.class);

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            strings.put(StringKey.INSTRUCTIONS, message);
            return this;
        }

        public OverlayStrings build() {
            return new OverlayStrings(new EnumMap<>(strings));
        }
    }
}
