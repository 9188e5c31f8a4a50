/*
 * Because it is an IOException, it fails a network call through the usual I/O error path, carrying
 * the given message.
 */
package app.di.injection;

import java.io.IOException;

/**
 * Thrown by the connectivity interceptor when the device has no network.
 */
public class NoConnectivityException extends IOException {
    public NoConnectivityException(String message) {
        super(message);
    }
}
