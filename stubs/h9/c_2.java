// Stand-in for ML Kit face detection (not served): the face detector component: its engines and the executor it runs them on.
package h9;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class c_2 {
    public final e_2 a = new e_2();
    public final Executor b = Executors.newSingleThreadExecutor();
}
