/*
 * Base for one multipart form field. It holds the field's content length and a Content-Disposition
 * header naming the field, and subclasses supply write to emit the body.
 */
package http.multipart;

import stream.BodySink;
import result.PartOutput;
import web.HeaderChecks;
import web.Headers;

import java.util.Locale;

public abstract class FormPart {
    /**
     * -1 is only the field's initial value; the constructor always overwrites it with its
     * argument.
     */
    public long length = -1;
    public final Headers headers;

    public FormPart(String name, long length) {
        this.length = length;
        this.headers = new Headers();
        // Locale.ENGLISH keeps the formatting independent of the device locale. The value is
        // checked right after it is set, so an unacceptable name fails in the constructor.
        this.headers.set("Content-Disposition", new StringBuilder(String.format(Locale.ENGLISH, "form-data; name=\"%s\"", name)).toString());
        HeaderChecks.checkValue(this.headers.get("Content-Disposition"));
    }

    public abstract void write(BodySink bodySink, PartOutput partOutput);
}
