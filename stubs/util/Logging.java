// Stand-in for the camera library's debug-log check.
package util;

import android.util.Log;

public final class Logging {
    public static boolean isDebugEnabled(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
