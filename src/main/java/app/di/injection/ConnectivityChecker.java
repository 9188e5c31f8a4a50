/*
 * A single-method contract that the connectivity interceptor queries before each request.
 */
package app.di.injection;

public interface ConnectivityChecker {
    boolean isConnected();
}
