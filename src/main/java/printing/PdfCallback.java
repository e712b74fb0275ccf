package printing;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import krt.invoice.maker.Activity.ExportFailed;
import krt.invoice.maker.R;

import message.MessageHelper;

/**
 * Told by PdfWebViewClient how writing the invoice PDF ended. action is the screen that asked for
 * the file (kind 13 CreatePDF, kind 14 CreatePDF02); either way the screen closes afterwards.
 */
public final class PdfCallback {

    public final Object action;
    public final Object file;
    public final int kind;

    public PdfCallback(Object action, Object file, int kind) {
        this.action = action;
        this.file = file;
        this.kind = kind;
    }

    /** The PDF is complete in the public Downloads folder. */
    public final void onWritten() {
        Activity activity = (Activity) action;
        MessageHelper.show(activity.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px,
                "\u0641\u0627\u06cc\u0644 " + ((File) file).getName() + " \u062f\u0631 \u067e\u0648\u0634\u0647 \u062f\u0627\u0646\u0644\u0648\u062f \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f.");
        activity.finish();
    }

    /** Nothing usable was written: the same failure screen as DispatchRunnable's cases 21/22. */
    public final void onFailed() {
        Activity activity = (Activity) action;
        activity.startActivity(new Intent(activity, ExportFailed.class));
        activity.finish();
    }
}
