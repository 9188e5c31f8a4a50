// Stand-in for BlinkID's small HTTP client (not served): one request over HttpURLConnection.
package app.camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
    public static class HttpRequestException extends Exception {
        public HttpRequestException(Throwable cause) {
            super(cause);
        }
    }

    public final String url;
    public int timeout;
    public ByteArrayOutputStream body;

    public HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url);
    }

    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    public void beginBody() {
        body = new ByteArrayOutputStream();
    }

    /** Sends the request (a POST when a body was begun) and returns the HTTP status code. */
    public int execute() throws HttpRequestException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code;
        } catch (IOException e) {
            throw new HttpRequestException(e);
        }
    }
}
