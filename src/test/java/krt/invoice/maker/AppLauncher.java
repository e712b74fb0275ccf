/*
 * Runs the app under Robolectric as a single test that walks it screen by screen. It first starts
 * AppServer and SmsPanelServer and writes the server's base URL into the HttpClient property. It
 * then resolves the LAUNCHER activity and follows a chain of up to twelve activities, where each
 * next one is whatever the previous screen started. For every screen it lets the main looper and
 * the network threads settle, prints the window's visible texts and those of any showing dialog,
 * and writes a 1080x1920 PNG. Both servers are stopped in a finally block, even when a screen
 * throws.
 */
package krt.invoice.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import http.HttpClient;

import server.AppServer;

import sms.SmsPanelServer;

/**
 * The host's part of a start, no more (run it with README's start command): starts the server
 * and SMS-panel stand-ins, launches the manifest's LAUNCHER activity, follows each activity the app starts, and
 * for each screen prints its name and visible texts and saves a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The base URL is set before any activity is built, so network calls made during setup
        // already see it. The port is the one AppServer.start(0) returns.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + AppServer.start(0) + "/");
        SmsPanelServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // A phone keeps its clock in step with the network unless the user turned that off.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        // The same Intent object is changed by setClassName below, so the first activity still
        // receives the MAIN action and the LAUNCHER category. found.get(0) throws if the manifest
        // declares no launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        Intent next = launch.setClassName(app, found.get(0).activityInfo.name);
        File screens = new File("target/screens");
        // The mkdirs result is ignored, because an existing directory is fine.
        screens.mkdirs();
        try {
            // The loop ends when no activity was started or after the twelfth screen. The cap
            // bounds screens that keep starting one another.
            for (int screen = 1; next != null && screen <= 12; screen++) {
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // Settling runs before printing, so texts filled in by delayed work or network
                // replies show up in the output and the screenshot.
                settle();
                // The screen number is zero-padded so files sort in visiting order; the third
                // screen of Main becomes "03-Main.png".
                show(activity, new File(screens, String.format("%02d-%s.png", screen, type.getSimpleName())));
                // This takes the oldest queued started intent. If a screen started several, the
                // rest stay queued and are followed in later rounds.
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            AppServer.stop();
            SmsPanelServer.stop();
        }
    }

    /** Lets delayed UI work and replies from the network threads arrive. */
    private static void settle() throws InterruptedException {
        // Twelve rounds advance the looper clock by 500 ms each, 6 s of simulated time in all. The
        // real 150 ms sleeps, about 1.8 s in total, give background threads time to post work that
        // the next idle then runs.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(150);
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        // The "(finishing)" mark flags screens that called finish during setup.
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The latest dialog is global and may belong to an earlier screen, so it is printed only
        // while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The decor view is measured and laid out at exactly the bitmap's size, so every
        // screenshot is drawn at 1080x1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // For PNG the quality value has no effect, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The recursion is depth-first in child order, so texts print top to bottom as the
            // layout nests them.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
