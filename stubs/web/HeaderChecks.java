// Stand-in for AndroidAsync's header value check: a header value must stay on one line.
package web;

public final class HeaderChecks {

    /** A line break would end the header early and corrupt the multipart body, so it throws. */
    public static void checkValue(String value) {
        if (value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0) {
            throw new IllegalArgumentException("Line break in header value: " + value);
        }
    }
}
