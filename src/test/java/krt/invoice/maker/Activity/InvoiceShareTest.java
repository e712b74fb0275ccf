/*
 * Tests the share action on the invoice export sheet. Handlers are registered for GET_CONTENT and
 * SEND on PDFs, so both intents resolve. The screen first asks for a PDF, and the chosen URI is
 * then passed to a send chooser as EXTRA_STREAM. OutputRun supplies the application, the
 * AddInvoice screen and the click on the export sheet.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class InvoiceShareTest {

    /** An installed app that handles PDFs for the action (a file manager, a mail app). */
    private static void installApp(OutputRun run, String packageName, String action) throws Exception {
        // Registering the component together with an intent filter for the action and
        // application/pdf makes the package manager resolve such intents to it. CATEGORY_DEFAULT
        // is needed because implicit activity starts include it.
        ComponentName app = new ComponentName(packageName, packageName + ".Main");
        shadowOf(run.app.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action, "application/pdf");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(run.app.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    // Share from the export sheet: the user picks a PDF, and the send chooser offers it.
    @Test
    public void pickedPdfGoesToTheSendChooser() throws Exception {
        OutputRun run = new OutputRun();
        installApp(run, "org.example.files", Intent.ACTION_GET_CONTENT);
        installApp(run, "org.example.mail", Intent.ACTION_SEND);
        AddInvoice invoice = run.invoice(R.id.bs_sales_button).get();
        run.export(invoice, R.id.bs_share_invoice);
        Intent pick = shadowOf(invoice).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file is never created; only its URI travels through the pick result into the send
        // intent.
        Uri picked = Uri.fromFile(new File(run.app.getCacheDir(), "Invoice1234567.pdf"));
        shadowOf(invoice).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The started intent is a chooser, and the send intent it wraps is held in EXTRA_INTENT.
        Intent send = shadowOf(invoice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(picked, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
