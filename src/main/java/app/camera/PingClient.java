/*
 * Sends a batch of Ping objects as one JSON array in an HTTP request body and returns only the
 * response status code. PingRequest carries the list in and PingResponse carries the code out.
 */
package app.camera;

import com.microblink.ping.Ping;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PingClient {

    public PingResponse send(final PingRequest pr) throws HttpRequest.HttpRequestException, JSONException {
        final HttpRequest httpRequest = HttpRequest.create("https://ping.example/api/v2/ping;multi");
        httpRequest.setTimeout(20000);
        final List<Ping> pings = pr.pings;
        final JSONArray array = new JSONArray();
        // Each ping becomes one array element through p.b(), in list order, so an empty list sends
        // "[]".
        for (final Ping p : pings) {
            array.put(p.b());
        }
        // The body is begun before writing. Encoding or write failures are wrapped as
        // HttpRequestException, so callers handle a single exception type for transport problems.
        httpRequest.beginBody();
        try {
            final byte[] objectBytes = array.toString().getBytes("UTF-8");
            httpRequest.body.write(objectBytes, 0, objectBytes.length);
        } catch (Exception t) {
            throw new HttpRequest.HttpRequestException(t);
        }
        // The status code is returned unchecked, so the caller decides what counts as success.
        final int responseCode = httpRequest.execute();
        return new PingResponse(responseCode);
    }

    public static class PingRequest {
        public final List<Ping> pings;

        public PingRequest(List<Ping> pings) {
            this.pings = pings;
        }
    }

    public static class PingResponse {
        public final int statusCode;

        public PingResponse(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
