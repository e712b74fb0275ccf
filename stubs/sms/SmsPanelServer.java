// Stand-in for the three SMS panels' servers (api.sms.ir, rest.payamakapi.ir, rest.payamak-panel.com): a loopback
// HTTP server that keeps every message it is sent. The setting sms.server (e.g. http://127.0.0.1:PORT/) points the
// app's https requests to those hosts at it; unset, they fail as without a connection and never reach the real hosts.
package sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsPanelServer {
    public static final String SERVER_PROPERTY = "sms.server";
    private static final List<String> PANEL_HOSTS = List.of("api.sms.ir", "rest.payamakapi.ir", "rest.payamak-panel.com");
    private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** Every message received, in order: panel, user, password, from, to, text. */
    public static final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    /** Starts on 127.0.0.1 (port 0 picks a free one), routes the panels' hosts here and returns the port. */
    public static synchronized int start(int port) throws IOException {
        routePanelHosts();
        messages.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", SmsPanelServer::handle);
        server.start();
        int bound = server.getAddress().getPort();
        System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + bound + "/");
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(SERVER_PROPERTY);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> message;
        if (path.equals("/v1/send")) {
            message = message("api.sms.ir", form(exchange.getRequestURI().getRawQuery()),
                    "username", "password", "line", "mobile", "text");
        } else if (path.equals("/api/v1/SMS/Send")) {
            message = message("rest.payamakapi.ir", json(body), "UserName", "Password", "From", "To", "Message");
        } else if (path.equals("/api/SendSMS/SendSMS")) {
            message = message("rest.payamak-panel.com", form(body), "username", "password", "from", "to", "text");
        } else {
            reply(exchange, 404, "{\"status\":0,\"message\":\"unknown method\"}");
            return;
        }
        if (message.get("to") == null || message.get("text") == null) {
            reply(exchange, 400, "{\"status\":0,\"message\":\"to and text are required\"}");
            return;
        }
        messages.add(message);
        reply(exchange, 200, "{\"status\":1,\"messageId\":" + messages.size() + "}");
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int at = pair.indexOf('=');
            String name = URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), StandardCharsets.UTF_8);
            fields.put(name, at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** One received message, read from the panel's own field names. */
    private static Map<String, String> message(String panel, Map<String, String> fields, String user, String password,
            String from, String to, String text) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("panel", panel);
        message.put("user", fields.get(user));
        message.put("password", fields.get(password));
        message.put("from", fields.get(from));
        message.put("to", fields.get(to));
        message.put("text", fields.get(text));
        return message;
    }

    private static Map<String, String> json(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher matcher = JSON_FIELD.matcher(body);
        while (matcher.find()) {
            String value = matcher.group(2).replace("\\n", "\n").replace("\\r", "\r").replace("\\t", "\t")
                    .replace("\\\"", "\"").replace("\\\\", "\\");
            fields.put(matcher.group(1), value);
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Once per process: https URLs to the panels' hosts go to the sms.server address with the same path and
     * query; other https URLs keep the JVM's own handler.
     */
    private static void routePanelHosts() throws IOException {
        final URL systemHttps = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!PANEL_HOSTS.contains(url.getHost())) {
                        return new URL(systemHttps, url.toExternalForm()).openConnection();
                    }
                    String target = System.getProperty(SERVER_PROPERTY);
                    if (target == null || target.isEmpty()) {
                        throw new UnknownHostException(url.getHost());
                    }
                    return new URL(target.replaceAll("/+$", "") + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadyRouted) {
            // Set by an earlier start in this process (another test sandbox); it reads the setting on every request.
        }
    }
}
