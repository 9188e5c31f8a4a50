// Stand-in for CameraX's CaptureConfig under its renamed name (not served): template, surfaces, options, callbacks and tags of one capture request.
package z;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class e0_2 {
    public static final h0_2.a_2<Integer> h = new h0_2.a_2<>("camerax.core.captureConfig.rotation");
    public static final h0_2.a_2<Integer> i = new h0_2.a_2<>("camerax.core.captureConfig.jpegQuality");
    public final List<i0_2> a;
    public final h0_2 b;
    public final int c;
    public final List<Object> d;
    public final u1_2 e;

    public e0_2(List<i0_2> surfaces, h0_2 options, int templateType, List<Object> callbacks, u1_2 tags) {
        this.a = surfaces;
        this.b = options;
        this.c = templateType;
        this.d = callbacks;
        this.e = tags;
    }

    public static class a_2 {
        public final List<i0_2> a = new ArrayList<>();
        public final c1_2 options = c1_2.C();
        public int c = -1;
        public final List<Object> callbacks = new ArrayList<>();
        public final u1_2 f = new u1_2();

        /**
         * Options are copied only from a c1_2 and are silently dropped for any other config;
         * CameraX's CaptureConfig.Builder copies them from every Config.
         */
        public void d(h0_2 config) {
            if (config instanceof c1_2) {
                for (java.util.Map.Entry<h0_2.a_2<?>, Object> entry : ((c1_2) config).values.entrySet()) {
                    options.E((h0_2.a_2<Object>) entry.getKey(), h0_2.c_2.OPTIONAL, entry.getValue());
                }
            }
        }

        public void a(Collection<?> cameraCaptureCallbacks) {
            callbacks.addAll(cameraCaptureCallbacks);
        }

        public <T> void c(h0_2.a_2<T> option, T value) {
            options.E(option, h0_2.c_2.OPTIONAL, value);
        }

        public void b(Object cameraCaptureCallback) {
            callbacks.add(cameraCaptureCallback);
        }

        public e0_2 e() {
            c1_2 copy = c1_2.C();
            copy.values.putAll(options.values);
            u1_2 tags = new u1_2();
            tags.a.putAll(f.a);
            return new e0_2(new ArrayList<>(a), copy, c, new ArrayList<>(callbacks), tags);
        }
    }
}
