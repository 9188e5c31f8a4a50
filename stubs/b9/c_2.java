// Stand-in for ML Kit's common utilities (not served): their logger.
package b9;

import com.cyneno.spotlite.singletons.TaggedLogger;

public final class c_2 {
    public static final TaggedLogger a = new TaggedLogger("CommonUtils", "");
}
