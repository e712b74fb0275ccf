package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import helpers.PersianUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class CreatePDFTest {

    // Print method 1 (the default): the page goes to the print UI, saved as PDF into Downloads; back from it the screen closes.
    @Test
    public void salesInvoiceIsPrintedToPdfWithItsFigures() throws Exception {
        OutputRun run = new OutputRun();
        run.export(run.invoice(R.id.bs_sales_button).get(), R.id.bs_add_pdf);
        ActivityController<CreatePDF> screen = run.follow(CreatePDF.class);
        run.settle(2600);
        File[] files = run.downloads();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Invoice\\d{7,8}\\.pdf"));
        String text = OutputRun.pdfText(files[0]);
        assertTrue(text, text.contains(PersianUtils.formatNumber(run.field("KOL_TOTAL"))));
        assertTrue(text, text.contains(PersianUtils.toPersianDigits(run.field("CLIENT_LIST").split(",")[2])));
        // The sales page: the invoice's own title, the client as client and the store's bank lines.
        assertTrue(text, text.contains(shown(run.field("TITLE"))));
        assertTrue(text, text.contains(shown("طرف حساب آقای/ خانم:" + run.field("CLIENT_LIST").split(",")[1])));
        assertTrue(text, text.contains(shown("صاحب حساب و نام بانک:")) && text.contains(shown("شماره کارت:")));
        assertFalse(text, text.contains(shown("فاکتور خرید")));
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }

    // The PDF's text runs in the order it is drawn: right-to-left words come out reversed.
    static String shown(String rightToLeft) {
        return new StringBuilder(rightToLeft).reverse().toString();
    }

    // Print method 2: the page built in the screen itself is written straight into Downloads, and the screen closes.
    @Test
    public void secondMethodWritesThePdfItselfAndCloses() throws Exception {
        OutputRun run = new OutputRun();
        run.prefs.edit().putString("PDFGenerationSwitcher", "METHOD-02").commit();
        run.export(run.invoice(R.id.bs_pish_button).get(), R.id.bs_add_pdf);
        ActivityController<CreatePDF> screen = run.follow(CreatePDF.class);
        run.settle(2600);
        File[] files = run.downloads();
        assertEquals(1, files.length);
        String text = OutputRun.pdfText(files[0]);
        assertTrue(text, text.contains(PersianUtils.formatNumber(run.field("AMOUNT"))));
        assertTrue(OutputRun.lastMessage().contains(files[0].getName()));
        assertTrue(screen.get().isFinishing());
    }
}
