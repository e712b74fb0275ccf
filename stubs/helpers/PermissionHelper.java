// Stand-in for AndroidX core ContextCompat/ActivityCompat permission calls.
package helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static int check(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    /**
     * Asks the activity behind the context; a context that is no activity cannot show the request.
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(permissions, requestCode);
        }
    }

    public static void request(Context context, String[] permissions, int requestCode) {
        requestPermissions(context, permissions, requestCode);
    }
}
