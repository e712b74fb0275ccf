// Stand-in for AndroidAsync's Util.writeAll: writes bytes into a sink, then reports to the next step.
package writer;

import result.PartOutput;
import stream.BodySink;

import java.io.IOException;

public final class ByteWriter {

    public static void write(BodySink sink, byte[] bytes, PartOutput next) {
        try {
            sink.write(bytes);
        } catch (IOException e) {
            next.fail(e);
            return;
        }
        next.fail(null);
    }
}
