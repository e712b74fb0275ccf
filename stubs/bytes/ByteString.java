// Stand-in for okio 1.x ByteString: an immutable sequence of bytes.
package bytes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

public class ByteString {
    final byte[] data;
    int hash;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public ByteString toAsciiLowercase() {
        byte[] lower = data.clone();
        for (int i = 0; i < lower.length; i++) {
            if (lower[i] >= 'A' && lower[i] <= 'Z') {
                lower[i] = (byte) (lower[i] + ('a' - 'A'));
            }
        }
        return new ByteString(lower);
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /** Whether this[offset..] equals other[otherOffset..] for byteCount bytes. */
    public boolean rangeEquals(int offset, int otherOffset, int byteCount, byte[] other) {
        if (offset < 0 || offset > data.length - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /** Whether the first byteCount bytes of this equal those of prefix. */
    public boolean startsWith(ByteString prefix, int byteCount) {
        return prefix.rangeEquals(0, 0, byteCount, data);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteString)) {
            return false;
        }
        ByteString that = (ByteString) o;
        return that.size() == data.length && that.rangeEquals(0, 0, data.length, data);
    }

    @Override
    public int hashCode() {
        int cached = hash;
        return cached != 0 ? cached : (hash = Arrays.hashCode(data));
    }

    @Override
    public String toString() {
        // Always gives [text=...] with the raw UTF-8 text in this stub, unlike okio, which gives
        // [size=0] when empty, escapes newlines and backslashes, cuts text after 64 code points
        // and shows hex for non-text bytes.
        return "[text=" + utf8() + "]";
    }
}
