// Stand-in for CameraX's ContextUtil (not served): the application context of a context.
package a0;

import android.content.Context;

public final class c_2 {
    public static Context a(Context context) {
        return context.getApplicationContext();
    }
}
