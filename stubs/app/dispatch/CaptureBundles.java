// Stand-in for CameraX's CaptureBundles (not served): the default bundle has one stage with id 0 and an empty config.
package app.dispatch;

import java.util.Collections;
import java.util.List;

import z.d0_2;
import z.e0_2;
import z.g0_2;

public final class CaptureBundles {
    public static d0_2 defaultBundle() {
        g0_2 stage = new g0_2() {
            @Override
            public e0_2 a() {
                return new e0_2.a_2().e();
            }

            @Override
            public int getId() {
                return 0;
            }
        };
        return new DefaultBundle(Collections.singletonList(stage));
    }

    public static final class DefaultBundle implements d0_2 {
        public final List<g0_2> captureStages;

        public DefaultBundle(List<g0_2> captureStages) {
            this.captureStages = captureStages;
        }
    }
}
