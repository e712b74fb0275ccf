// Stand-in for AndroidAsync's Headers: a multipart part's header lines.
package web;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Headers {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void set(String name, String value) {
        values.put(name, value);
    }

    public String get(String name) {
        return values.get(name);
    }

    /** The prefix line, then each "Name: value" line, then the blank line that ends the headers. */
    public String encodeValue(String prefix) {
        StringBuilder text = new StringBuilder(prefix).append("\r\n");
        for (Map.Entry<String, String> header : values.entrySet()) {
            text.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        return text.append("\r\n").toString();
    }
}
