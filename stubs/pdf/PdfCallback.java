// Stand-in for Poolakey's ConsumeFunction request holder: action is the caller's consume-callback builder.
package pdf;

public class PdfCallback {
    public final Object action;

    public PdfCallback(Object action) {
        this.action = action;
    }
}
