// Stand-in for Lottie's Logger: writes warnings to the Android log.
package logging;

import android.util.Log;

public final class WarningLogger {
    private WarningLogger() {
    }

    public static void warning(String message, Throwable error) {
        Log.w("LOTTIE", message, error);
    }
}
