package app.di.injection;

import java.util.Objects;

import ue.b0_2;
import ue.y_2;

/**
 * Stateless interceptor exposed as a single shared instance.
 */
public final class RequestWrapInterceptor implements ue.t_2 {
    public static final RequestWrapInterceptor INSTANCE = new RequestWrapInterceptor();

    @Override
    public final b0_2 a(ue.t_2.a_2 chain) {
        // Reads the pending request straight from the concrete chain rather than through the
        // interface.
        ze.f_2 realChain = (ze.f_2) chain;
        y_2 request = realChain.e;
        // A null request fails here with NullPointerException before a builder is made.
        Objects.requireNonNull(request);
        // Proceeds with a request rebuilt from a builder copy of the original.
        y_2.a_2 webSafeRequest = new y_2.a_2(request);
        return realChain.b(new y_2(webSafeRequest));
    }
}
