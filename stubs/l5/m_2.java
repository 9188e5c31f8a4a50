// Stand-in for datatransport's TransportRuntime (not served): the one runtime, set up once, that makes transport factories.
package l5;

import android.content.Context;

public final class m_2 {
    private static volatile m_2 instance;

    public static void b(Context context) {
        if (instance == null) {
            synchronized (m_2.class) {
                if (instance == null) {
                    instance = new m_2();
                }
            }
        }
    }

    public static m_2 a() {
        m_2 runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }

    public j_2 c(Object destination) {
        return new j_2();
    }
}
