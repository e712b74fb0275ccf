/*
 * Drives the app through Robolectric the way a user reaches invoice output: the constructor runs
 * Splash once, marks both terms confirmations as accepted in the UserProfile preferences and
 * builds Main. invoice() then taps through the add-invoice flow, picking a client and goods on the
 * screens it reaches via follow(). Each screen change is read from the application shadow's
 * started-activity queue, so next() must be called once per started activity, in order. export()
 * and settle() trigger and drain the output work, and field(), downloads(), pdfText() and
 * lastMessage() read what it left in preferences, storage and toasts.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

/** The app as a user reaches the output screens: first run through Splash, Main, an invoice with client and goods. */
final class OutputRun {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same UserProfile preferences the screens read, so tests can inspect what they wrote,
     * such as PrintInfo.
     */
    final SharedPreferences prefs;
    final Main main;

    OutputRun() {
        Robolectric.buildActivity(Splash.class).setup();
        prefs = app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        // commit() writes synchronously, so both keys are in place before Main is built on the
        // next line, as other tests also do before opening Main.
        prefs.edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Drops whatever Splash and Main started, so the first next() returns the activity the
        // invoice flow starts.
        shadowOf(app).clearNextStartedActivities();
    }

    Intent next() {
        // Runs tasks posted to the main looper first, so a click that starts its activity through
        // a posted task has done so before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent intent = next();
        // Fails the test if a different screen was started; if none was started, intent is null
        // and getComponent() throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started Intent so its extras reach the new screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A new invoice of the sheet's kind (sales, proforma, purchase) with the first client and two of the first goods. */
    ActivityController<AddInvoice> invoice(int kindButton) {
        // The add button on Main's first tab opens a sheet whose buttons pick the invoice kind.
        main.fragment1.rootView.findViewById(R.id.FAB_add_invoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(kindButton).performClick();
        ActivityController<AddInvoice> screen = follow(AddInvoice.class);
        screen.get().findViewById(R.id._invoice_choose_client).performClick();
        // Taps the first row of the client list; its card uses the goods_card id like the goods
        // rows.
        follow(ListClients.class).get().itemsList.getChildAt(0).findViewById(R.id.goods_card).performClick();
        // Cycles AddInvoice through onPause and onResume, as returning from the list screen would.
        screen.pause().resume();
        screen.get().findViewById(R.id._invoice_choose_goods).performClick();
        follow(ListGoods.class).get().itemsList.getChildAt(0).findViewById(R.id.goods_card).performClick();
        AddGoods add = follow(AddGoods.class).get();
        // A quantity of 2, so the invoice carries two of the first goods.
        add.goodsCount.setText("2");
        add.findViewById(R.id.FAB_save_data).performClick();
        screen.pause().resume();
        return screen;
    }

    /** The export sheet's option, as tapped on the invoice. */
    void export(AddInvoice invoice, int option) {
        invoice.findViewById(R.id.FAB_save_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    /** Lets the screen's delayed work and what it posts run. */
    void settle(int millis) {
        // Advances the clock by millis, running tasks delayed up to then; the idle() after it runs
        // what those tasks posted for the current time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    String field(String name) {
        String[] names = {"TITLE", "NUMBER", "SHIPPING", "TAX", "DATE", "PAYDATE", "STATUS", "AMOUNT", "KOL_TOTAL",
                "DISCOUNT", "CASH", "CHECK", "DES", "CLIENT_LIST", "GOODS_LIST"};
        // The position in names is the index into PrintInfo split on "%%%": "TAX" is index 3, the
        // fourth segment. An unknown name gives -1 and throws ArrayIndexOutOfBoundsException; a
        // missing PrintInfo throws NullPointerException.
        return prefs.getString("PrintInfo", null).split("%%%")[java.util.Arrays.asList(names).indexOf(name)];
    }

    File[] downloads() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles() returns null when the directory does not exist, which becomes an empty
        // array.
        return files == null ? new File[0] : files;
    }

    static String pdfText(File pdf) throws IOException {
        // try-with-resources closes the loaded document even when text extraction throws.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    static String lastMessage() {
        // The message is the second child of the toast's custom view; with no toast shown,
        // getLatestToast() is null and this throws.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }
}
