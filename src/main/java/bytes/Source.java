/*
 * Declares a closable byte source that reads up to a requested number of bytes into a Buffer.
 */
package bytes;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);
}
