// Host stand-in for the platform's PDF page renderer (native under Robolectric): opens the document with PDFBox and
// draws a page into the bitmap, stretched over the whole bitmap as the platform does with no destination given.
package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Replaces PdfRenderer under Robolectric by holding the whole PDF as a PDFBox document. Each Page
 * is a real Page object whose shadow points back here for its size and pixels.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfPageRenderer {
    /**
     * The real renderer, passed to each Page's constructor as its outer instance.
     */
    @RealObject
    private PdfRenderer renderer;
    /**
     * Loaded once in the constructor and read by every page until close.
     */
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The whole file is read into memory, so later page calls never touch the descriptor
        // again.
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Page is an inner class, so its constructor takes the renderer first; the shadowed
        // constructor below does nothing, so no native code runs.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
        ShadowPage shadow = Shadow.extract(page);
        // owner and index are set only here, so a Page not made through openPage would have no
        // document to read.
        shadow.owner = this;
        shadow.index = index;
        return page;
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        ShadowPdfPageRenderer owner;
        int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // Media box size in PDF points, truncated: a 595.28-point-wide page reports 595.
            return (int) owner.document.getPage(index).getMediaBox().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) owner.document.getPage(index).getMediaBox().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) throws IOException {
            // The scale comes from width alone, so height keeps the page's aspect: a
            // 1190-pixel-wide bitmap over a 595-point page renders at 2.0. Clip, transform and
            // mode are not used.
            BufferedImage image = new PDFRenderer(owner.document).renderImage(index,
                    (float) destination.getWidth() / getWidth());
            // Copying only the overlap keeps rounding or a taller page inside the bitmap; a
            // shorter image leaves the rest of the bitmap as it was.
            int width = Math.min(image.getWidth(), destination.getWidth());
            int height = Math.min(image.getHeight(), destination.getHeight());
            // getRGB gives packed ARGB ints, the same layout setPixels takes, with a row stride
            // equal to the copied width.
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void close() {
        }
    }
}
