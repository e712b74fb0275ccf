/*
 * Follows the PNG export from start to end. It saves a sales invoice as a PDF with print method 2,
 * exports the same invoice as PNG, and answers CreatePNG's document picker with that PDF's Uri. It
 * then waits for the background rendering to finish. It expects as many PNG files in Pictures as
 * PDFBox counts pages in the PDF, each non-empty and named Page_ with a digit, _rnd and more
 * digits.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class CreatePNGTest {

    // The user saves the invoice as PDF, then picks that PDF for PNG output: each page becomes a PNG in Pictures.
    @Test
    public void pickedPdfBecomesOnePngPerPage() throws Exception {
        OutputRun run = new OutputRun();
        // Method 2 writes the PDF straight into Downloads, so the file exists before the PNG
        // export needs it.
        run.prefs.edit().putString("PDFGenerationSwitcher", "METHOD-02").commit();
        AddInvoice invoice = run.invoice(R.id.bs_sales_button).get();
        run.export(invoice, R.id.bs_add_pdf);
        run.follow(CreatePDF.class);
        run.settle(2600);
        File pdf = run.downloads()[0];

        run.export(invoice, R.id.bs_add_png);
        CreatePNG screen = run.follow(CreatePNG.class).get();
        run.settle(3100);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("application/pdf", picker.intent.getType());
        // Feeds the picker result back as a file Uri for the PDF made above, as the user's choice.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The pages are rendered off the main thread: the result returns at once, the screen closes once they are saved.
        assertFalse(screen.isFinishing());
        waitForFinish(screen);
        File[] pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        int pages;
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.Loader.loadPDF(pdf)) {
            // PDFBox reads the same file independently, so the PNG count is checked against the
            // PDF's real page count.
            pages = document.getNumberOfPages();
        }
        assertEquals(pages, pictures.length);
        for (File picture : pictures) {
            assertTrue(picture.getName().matches("Page_\\d_rnd\\d+\\.png") && picture.length() > 0);
        }
        assertTrue(screen.isFinishing());
    }

    private static void waitForFinish(Activity screen) throws InterruptedException {
        // Polls at most 3000 times at 100 ms, about 300 seconds, idling the main looper each time
        // so callbacks posted by the background work run. On a timeout it just returns, and the
        // later isFinishing assertion fails.
        for (int i = 0; i < 3000 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
