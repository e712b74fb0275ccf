/*
 * Checks CreatePDF02, which runs when PDFGenerationSwitcher is METHOD-02. One test expects a
 * purchase invoice to yield a single Invoice file in Downloads whose text holds its KOL_TOTAL and
 * AMOUNT figures. The other turns Downloads into a plain file so writing fails, and expects
 * ExportFailed to open; both of that screen's buttons must close it.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import helpers.PersianUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class CreatePDF02Test {

    // Purchase invoice, print method 2 (the EditInvoice switch): the PDF lands in Downloads with the invoice's sums.
    @Test
    public void purchaseInvoicePdfHoldsItsFigures() throws Exception {
        OutputRun run = new OutputRun();
        // Stored before the invoice is opened, so the export chooses the second print method.
        run.prefs.edit().putString("PDFGenerationSwitcher", "METHOD-02").commit();
        run.export(run.invoice(R.id.bs_purchase_button).get(), R.id.bs_add_pdf);
        ActivityController<CreatePDF02> screen = run.follow(CreatePDF02.class);
        run.settle(2600);
        File[] files = run.downloads();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Invoice\\d{7,8}\\.pdf"));
        String text = OutputRun.pdfText(files[0]);
        assertTrue(text, text.contains(PersianUtils.formatNumber(run.field("KOL_TOTAL"))));
        assertTrue(text, text.contains(PersianUtils.formatNumber(run.field("AMOUNT"))));
        assertTrue(screen.get().isFinishing());
    }

    // When the file cannot be written, ExportFailed opens instead; both its buttons close it.
    @Test
    public void unwritableDownloadsOpenExportFailed() throws Exception {
        OutputRun run = new OutputRun();
        run.prefs.edit().putString("PDFGenerationSwitcher", "METHOD-02").commit();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // delete() only removes an empty directory or an existing file. Asserting createNewFile()
        // proves the Downloads path is now a plain file, so the PDF cannot be written under it.
        downloads.delete();
        assertTrue(downloads.createNewFile());
        run.export(run.invoice(R.id.bs_purchase_button).get(), R.id.bs_add_pdf);
        ActivityController<CreatePDF02> screen = run.follow(CreatePDF02.class);
        run.settle(2600);
        // CreatePDF02 is expected to finish even on failure, after starting ExportFailed.
        assertTrue(screen.get().isFinishing());
        ExportFailed failed = run.follow(ExportFailed.class).get();
        // ExportFailed's layout reuses the bs_add_pdf id for one of its two buttons.
        failed.findViewById(R.id.bs_add_pdf).performClick();
        assertTrue(failed.isFinishing());
        // A second instance, built without an intent, so the back button is tried on a fresh
        // screen.
        failed = org.robolectric.Robolectric.buildActivity(ExportFailed.class).setup().get();
        failed.findViewById(R.id.back).performClick();
        assertTrue(failed.isFinishing());
    }
}
