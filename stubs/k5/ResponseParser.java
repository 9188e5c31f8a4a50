// Stand-in for datatransport's LogResponse reader (not served): reads nextRequestWaitMillis from the JSON answer.
package k5;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {
    public static Object parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    return new ParsedResponse(json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis");
        } finally {
            json.close();
        }
    }
}
