// Host stand-in for the WebView's renderer: a loaded page finishes loading (the client's page callbacks run on the
// main looper) and its print adapter lays the page out into a PDF through HtmlPdfRenderer.
package host;

import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the last loaded HTML and base URL, so a print adapter created afterward can render exactly
 * that page.
 */
@Implements(WebView.class)
public class ShadowRenderingWebView extends ShadowWebView {
    @RealObject
    private WebView webView;
    /**
     * Set by each load; null until the first one.
     */
    private String page;
    private String baseUrl;

    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        // The parent call keeps ShadowWebView's own bookkeeping of the load.
        super.loadData(data, mimeType, encoding);
        // loadData has no base URL, so relative images and fonts cannot resolve; its body arrives
        // percent-encoded and is decoded first.
        loaded(percentDecoded(data), null);
    }

    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // Data given with a base URL is stored as is, with no decoding.
        loaded(data, baseUrl);
    }

    private void loaded(String page, String baseUrl) {
        this.page = page;
        this.baseUrl = baseUrl;
        final String url = baseUrl == null ? "about:blank" : baseUrl;
        // Posting makes the callbacks run only when the main looper is idled, after the load call
        // has returned, as a real load completes later.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The client is looked up when the post runs, so one set after the load still gets the
            // callbacks; with none set the load ends silently.
            if (getWebViewClient() != null) {
                getWebViewClient().onPageStarted(webView, url, null);
                getWebViewClient().onPageFinished(webView, url);
            }
        });
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(final String documentName) {
        // The page is captured now, so loads after the adapter is made do not change what it
        // prints.
        final String html = page;
        final String base = baseUrl;
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, android.os.Bundle extras) {
                // No page count is given and the attributes are ignored: page size and breaks come
                // from the page's own CSS when written, and changed is always true.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                try {
                    // The descriptor stays open: its owner closes it.
                    FileOutputStream out = new FileOutputStream(destination.getFileDescriptor());
                    // Rendering is synchronous, so the PDF is complete before onWriteFinished, and
                    // a caller that closes the descriptor after onWrite returns gets the whole
                    // file.
                    HtmlPdfRenderer.render(html, base, out);
                    out.flush();
                    // All pages are reported, whatever range was asked for.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    // Any render error, checked or not, becomes a failed write carrying the
                    // exception's text instead of escaping to the print caller.
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }

    /** loadData's text is a data: URL body, where %XX stands for a byte (an unpaired % stays as it is). */
    private static String percentDecoded(String data) {
        // Decoding works on UTF-8 bytes and rebuilds the string only at the end, so a character
        // spread over several %XX escapes comes back whole.
        byte[] in = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length);
        for (int i = 0; i < in.length; i++) {
            // Both hex digits must exist and be valid: "a%20b" becomes "a b", while a trailing
            // "%2" or a "%zz" is copied unchanged. Non-ASCII bytes are negative and never count as
            // hex digits, and "+" is not turned into a space.
            if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
                out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
                // Skips the two digits just consumed.
                i += 2;
            } else {
                out.write(in[i]);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
