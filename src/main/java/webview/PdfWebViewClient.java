/*
 * Turns a loaded page into a PDF by driving the WebView's PrintDocumentAdapter by hand:
 * onPageFinished builds A4 attributes and runs layout, a finished layout opens the target file,
 * and then all pages are written into it. The adapter's callbacks carry control from one step to
 * the next, so the calls run in the order onStart, onLayout, onWrite, onFinish. Each failure path
 * handled here finishes the adapter and reports onFailed. finish closes the descriptor and reports
 * exactly one result.
 */
package webview;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;

import printing.PdfCallback;

/**
 * Once the page has loaded, prints it through the WebView's own print adapter straight into the
 * given file (A4, no margins) and tells the callback how it ended.
 */
public final class PdfWebViewClient extends WebViewClient {

    public final WebView webView;
    /**
     * Target PDF. Its name also names the print job, and its parent folders are created before
     * writing.
     */
    public final File file;
    public final PdfCallback callback;

    public PdfWebViewClient(WebView webView, File file, PdfCallback callback) {
        this.webView = webView;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The adapter comes from the view passed in, so it prints whatever page has just finished
        // loading.
        final PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(file.getName());
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        // The parent folders must exist for the open below to create the file. The result of
        // mkdirs is not checked, so a folder that can't be made shows up as the IOException there.
        file.getParentFile().mkdirs();
        // The adapter's life cycle needs onStart before onLayout.
        adapter.onStart();
        // The old attributes are null because this is the first layout, and the extras bundle is
        // null too.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor descriptor;
                try {
                    // TRUNCATE together with CREATE gives a fresh file even when an older, longer
                    // PDF of the same name is already there.
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    // Layout has already started the adapter, so it is finished before the failure
                    // is reported.
                    adapter.onFinish();
                    callback.onFailed();
                    return;
                }
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                finish(adapter, descriptor, true);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                // A failed write and a cancelled write both end as onFailed
                                // through finish.
                                finish(adapter, descriptor, false);
                            }

                            @Override
                            public void onWriteCancelled() {
                                finish(adapter, descriptor, false);
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
                callback.onFailed();
            }
        }, null);
    }

    /**
     * Releases the adapter, closes the descriptor and then reports once. A close error turns even
     * a successful write into onFailed, so onWritten is reached only when both the write and the
     * close succeeded.
     */
    private void finish(PrintDocumentAdapter adapter, ParcelFileDescriptor descriptor, boolean written) {
        adapter.onFinish();
        try {
            descriptor.close();
        } catch (IOException e) {
            written = false;
        }
        if (written) {
            callback.onWritten();
        } else {
            callback.onFailed();
        }
    }
}
