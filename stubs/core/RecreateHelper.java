// Stand-in for AndroidX ActivityRecreator's reflected ActivityThread members (used below API 28).
package core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    public static final Method stopMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method altStopMethod = findMethod("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    // Queues the stop of the old instance when the relaunch left it unstopped; true when queued.
    public static boolean queueStop(Object recreatingToken, int recreatingHash, Activity activity) {
        try {
            final Object token = tokenField.get(activity);
            if (token != recreatingToken || activity.hashCode() != recreatingHash) {
                return false;
            }
            final Object mainThread = mainThreadField.get(activity);
            mainHandler.postAtFrontOfQueue(() -> {
                // Every throwable from the stop call is dropped, even one thrown by the activity's
                // onStop; AndroidX rethrows a plain RuntimeException whose message starts with
                // "Unable to stop" and logs the rest.
                try {
                    if (stopMethod != null) {
                        stopMethod.invoke(mainThread, token, false, "AppCompat recreation");
                    } else {
                        altStopMethod.invoke(mainThread, token, false);
                    }
                } catch (Throwable ignored) {
                }
            });
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
