// Stand-in for ML Kit's log event enricher (not served): the app's details that each log event carries, and where events go.
package app.proto;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;

public final class w9_2 {
    public static ImmutableList j;
    public final String a;
    public final String b;
    public final Transport c;
    public final Supplier<String> d;
    public final Optional<String> f;
    public final Object h;

    public w9_2(String a, String b, Transport c, Supplier<String> d, Optional<String> f, Object h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
        this.h = h;
    }
}
