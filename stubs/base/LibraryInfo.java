// Stand-in for ML Kit's vision-common telemetry (not served): the version the log events carry.
package base;

import android.content.Context;

public final class LibraryInfo {
    public static final LibraryInfo instance = new LibraryInfo();

    public String getVersion(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
