// Stand-in for the app's server (FirstRunData.php, AppInfo.php, UpdateUserInfo.php): a loopback HTTP server that
// keeps what it is sent and answers from that state and appinfo.txt. It never grants premium on its own.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern PURCHASE_TOKEN = Pattern.compile("\\[TOKEN: ([^\\]]*)\\]");

    /** FirstRunData.php: the fields each device sent, by DEVICE_ID. */
    public static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    /** UpdateUserInfo.php TASK=ALL: the latest fields each device sent, by DEVICE_ID. */
    public static final Map<String, Map<String, String>> userInfo = new ConcurrentHashMap<>();
    /** UpdateUserInfo.php TASK=SUSPEND: REASON by DEVICE_ID. */
    public static final Map<String, String> suspended = new ConcurrentHashMap<>();
    /** UpdateUserInfo.php TASK=PREMIUM that was answered RESULT_OK: PLANE_NAME by DEVICE_ID. */
    public static final Map<String, String> premium = new ConcurrentHashMap<>();
    /** Purchase tokens that the store issued and consumed; each earns one RESULT_OK. */
    public static final Set<String> acceptedTokens = ConcurrentHashMap.newKeySet();

    private static HttpServer server;
    /** AppInfo.php: the reply lines, read from appinfo.txt at start; a test may change them as the server's operator would. */
    public static String appInfo;

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        StringBuilder info = new StringBuilder();
        InputStream data = AppServer.class.getResourceAsStream("appinfo.txt");
        if (data == null) {
            throw new IOException("server/appinfo.txt is not on the class path");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.startsWith("#")) {
                    info.append(line).append('\n');
                }
            }
        }
        appInfo = info.toString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Called by the store stand-in when it consumes a purchase it issued. */
    public static void acceptToken(String token) {
        acceptedTokens.add(token);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
            if (!exchange.getRequestMethod().equals("POST") || !boundary.find()) {
                reply(exchange, 400, "Expected a multipart/form-data POST");
                return;
            }
            Map<String, String> form = parseForm(exchange.getRequestBody().readAllBytes(), boundary.group(1));
            String device = form.getOrDefault("DEVICE_ID", "");
            // The URL may carry the app's hidden address before the endpoint name, so route on the name's end.
            if (path.endsWith("FirstRunData.php")) {
                devices.put(device, form);
                reply(exchange, 200, "OK");
            } else if (path.endsWith("AppInfo.php")) {
                reply(exchange, 200, appInfo + "users=" + devices.size() + "\n");
            } else if (path.endsWith("UpdateUserInfo.php")) {
                String task = form.getOrDefault("TASK", "");
                if (task.equals("ALL")) {
                    userInfo.put(device, form);
                    reply(exchange, 200, "OK");
                } else if (task.equals("SUSPEND")) {
                    suspended.put(device, form.getOrDefault("REASON", ""));
                    reply(exchange, 200, "OK");
                } else if (task.equals("PREMIUM")) {
                    Matcher token = PURCHASE_TOKEN.matcher(form.getOrDefault("MARKET_TX", ""));
                    if (token.find() && acceptedTokens.remove(token.group(1))) {
                        premium.put(device, form.getOrDefault("PLANE_NAME", ""));
                        reply(exchange, 200, "RESULT_OK");
                    } else {
                        reply(exchange, 200, "RESULT_FAILED");
                    }
                } else {
                    reply(exchange, 400, "Unknown TASK");
                }
            } else {
                reply(exchange, 404, "Not found");
            }
        }
    }

    /** The form fields of a multipart/form-data body, values read as UTF-8. */
    private static Map<String, String> parseForm(byte[] body, String boundary) {
        Map<String, String> form = new LinkedHashMap<>();
        // ISO-8859-1 keeps one char per byte, so the values can be turned back into their bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] sections = text.split(Pattern.quote("--" + boundary));
        // sections[0] is the preamble; a section that starts with "--" follows the closing delimiter.
        for (int i = 1; i < sections.length && !sections[i].startsWith("--"); i++) {
            String section = sections[i];
            int headersEnd = section.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(headersEnd < 0 ? "" : section.substring(0, headersEnd));
            if (!name.find()) {
                continue;
            }
            String value = section.substring(headersEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
