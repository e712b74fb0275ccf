// Host stand-in: the renderer that a device's WebView and print service are. Lays out the page's HTML and CSS
// with openhtmltopdf into a PDF; images and fonts resolve against the page's base URL.
package host;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

final class HtmlPdfRenderer {
    /** The machine's sans font, as a device falls back to its system font for text no page font covers. */
    private static final File SYSTEM_FONT = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

    static void render(String html, String baseUrl, OutputStream out) throws IOException {
        String base = baseUrl == null ? "" : baseUrl;
        PdfRendererBuilder builder = new PdfRendererBuilder();
        builder.useFastMode();
        builder.withW3cDocument(new W3CDom().fromJsoup(Jsoup.parse(html, base)), base);
        builder.useFont(SYSTEM_FONT, "sans-serif");
        builder.toStream(out);
        builder.run();
    }
}
