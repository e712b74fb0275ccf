/*
 * Checks that a shipping label exported from a new sales invoice becomes one PDF in Downloads. The
 * test finds the file with the "Label" prefix and 7 or 8 digits, then reads its text for the
 * client's third field and the invoice total from OutputRun. The screen must stay open until it is
 * paused and resumed.
 */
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
public class CreateLABELTest {

    // The label goes to the print UI, saved as PDF into Downloads with the receiver's phone and the sum; back, it closes.
    @Test
    public void shippingLabelIsPrintedWithTheReceiver() throws Exception {
        OutputRun run = new OutputRun();
        run.export(run.invoice(R.id.bs_sales_button).get(), R.id.bs_shipping_label);
        ActivityController<CreateLABEL> screen = run.follow(CreateLABEL.class);
        run.settle(2600);
        File[] files = run.downloads();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Label\\d{7,8}\\.pdf"));
        String text = OutputRun.pdfText(files[0]);
        // Index 2 of the comma-joined CLIENT_LIST field, in Persian digits.
        assertTrue(text, text.contains(PersianUtils.toPersianDigits(run.field("CLIENT_LIST").split(",")[2])));
        assertTrue(text, text.contains(PersianUtils.formatNumber(run.field("KOL_TOTAL"))));
        // Still open right after printing; only the resume that follows the pause makes it finish.
        assertFalse(screen.get().isFinishing());
        screen.pause().resume();
        assertTrue(screen.get().isFinishing());
    }
}
