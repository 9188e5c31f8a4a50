package imaging;

import com.microblink.entities.recognizers.Recognizer;

import java.util.Map;

/**
 * Gathers the images a recognizer's result carries into target, replacing the last scan's; the
 * BlinkID stand-in's results carry none, so target is left empty.
 */
public final class ImageCollector {

    public static void collect(Recognizer.Result result, Map<String, Object> target) {
        target.clear();
    }
}
