/*
 * An OkHttp interceptor that forwards each request as a fresh copy built from its own builder,
 * leaving URL, headers and body as they were.
 */
package app.di.injection;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class RequestWrapInterceptor implements Interceptor {
    /**
     * The interceptor keeps no state, so one shared instance can serve every client.
     */
    public static final RequestWrapInterceptor INSTANCE = new RequestWrapInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Objects.requireNonNull(request);
        // Proceeds with a request rebuilt from a builder copy of the original.
        Request.Builder webSafeRequest = request.newBuilder();
        return realChain.proceed(webSafeRequest.build());
    }
}
