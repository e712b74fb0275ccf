package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import krt.invoice.maker.Helper.AppValues;

/**
 * Connection checks made before each server call, and the device summary sent to support.
 */
public final class NetworkUtils {

    // True when the active network is connected
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // Device, system and app lines for the support message
    public static String getSystemInfo(Context context) {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")\n"
                + "App: " + context.getPackageName() + " " + AppValues.app_version + "\n"
                + "Device ID: " + context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).getString("UserDeviceID", "");
    }
}
