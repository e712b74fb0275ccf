package pdf;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prints an HTML page through the system print UI (where the user picks a printer or
 * "Save as PDF"). The css fills the page's empty style element, and relative image names resolve
 * in the app's cache folder, where the logo, QR, signature and stamp images and mb.ttf lie.
 */
public final class PdfPrinter {

    /** The WebView being printed, held until the next print so it is not collected midway. */
    public static WebView printView;

    public static void print(final Activity activity, String html, String css, final String jobName) {
        WebView webView = new WebView(activity);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                printManager.print(jobName, view.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build());
            }
        });
        printView = webView;
        String page = html.replaceFirst("</style>", java.util.regex.Matcher.quoteReplacement(css) + "</style>");
        webView.loadDataWithBaseURL("file://" + activity.getCacheDir().getAbsolutePath() + "/", page, "text/html", "UTF-8", null);
    }
}
