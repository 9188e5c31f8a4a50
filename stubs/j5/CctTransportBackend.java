// Stand-in for datatransport's CctTransportBackend (not served): its read timeout, encoder and the request and response of one send.
package j5;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

import k5.RequestBody;

/**
 * Keeps only the encoder and read timeout, with no send method, unlike datatransport's backend,
 * which posts batches over HTTP.
 */
public final class CctTransportBackend {
    public final DataEncoder dataEncoder;
    public final int readTimeout;

    public CctTransportBackend(DataEncoder dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }

    public static final class HttpRequest {
        public final URL url;
        public final RequestBody requestBody;
        public final String apiKey;

        public HttpRequest(URL url, RequestBody requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
