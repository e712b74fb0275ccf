// Host stand-in for the print service: every print job is saved as PDF, as the user's "Save as PDF" choice,
// into the public Downloads folder under the job's name.
package host;

import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * Drives a print adapter through its whole lifecycle synchronously inside print, so the PDF exists
 * when print returns.
 */
@Implements(PrintManager.class)
public class ShadowSaveAsPdfPrintManager {

    @Implementation
    protected PrintJob print(String printJobName, final PrintDocumentAdapter adapter, PrintAttributes attributes) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The mkdirs result is ignored; an existing folder is fine.
        dir.mkdirs();
        // The file takes the job name exactly; no extension is added.
        final File file = new File(dir, printJobName);
        adapter.onStart();
        // Layout runs with no old attributes; if the adapter reports failure instead of
        // onLayoutFinished, nothing is written and onFinish is never called.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // The descriptor is closed right after onWrite returns, so the adapter must finish
                // writing before it returns, as ShadowRenderingWebView's adapter does.
                try (ParcelFileDescriptor out = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                        | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE)) {
                    // The write callback is empty, so success or failure reported by the adapter
                    // is not checked.
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                            });
                } catch (IOException e) {
                    // A failure to open or close the file removes any partial file.
                    file.delete();
                }
                adapter.onFinish();
            }
        }, null);
        // No PrintJob object is returned; the saved file is the only output.
        return null;
    }
}
