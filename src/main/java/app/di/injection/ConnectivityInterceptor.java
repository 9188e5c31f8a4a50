/*
 * An OkHttp interceptor that fails a request before it reaches the network when the checker
 * reports no connection, and otherwise passes the request on unchanged.
 */
package app.di.injection;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class ConnectivityInterceptor implements Interceptor {

    public final ConnectivityChecker connectivityChecker;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {

        // The check runs on every request, so a lost connection is caught call by call rather than
        // once.
        if (!this.connectivityChecker.isConnected()) {
            throw new NoConnectivityException("No Internet connection found.");
        }

        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        return realChain.proceed(realChain.request());
    }

    public ConnectivityInterceptor(ConnectivityChecker connectivityChecker) {
        this.connectivityChecker = connectivityChecker;
    }
}
