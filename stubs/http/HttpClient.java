// Stand-in for the AndroidAsync-style HTTP client (AsyncHttpClient): posts a RequestParams multipart form over
// HttpURLConnection on a worker thread and hands the reply text or the error to a com.bumptech.glide.c_2.
package http;

import app.net.convert.ResponseStringDecoder;
import app.net.body.BodyReader;
import com.bumptech.glide.c_2;
import config.DecoderConfig;
import http.multipart.RequestParams;
import requests.ResultCallback;
import web.SinkWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpClient {
    /** System property naming the server that takes requests whose URL names no reachable host. */
    public static final String SERVER_PROPERTY = "app.server";

    private static final HttpClient instance = new HttpClient();
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^\";]+)", Pattern.CASE_INSENSITIVE);

    private final ExecutorService worker = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "http-client");
        thread.setDaemon(true);
        return thread;
    });

    public static HttpClient getInstance() {
        return instance;
    }

    public void send(HttpRequest request, c_2 callback) {
        execute(request, callback);
    }

    public void execute(HttpRequest request, c_2 callback) {
        worker.execute(() -> post(request, callback));
    }

    private static void post(HttpRequest request, c_2 callback) {
        ResultCallback reply;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) target(request.url).openConnection();
            connection.setConnectTimeout(request.timeout);
            connection.setReadTimeout(request.timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            RequestParams params = request.params != null ? request.params : new RequestParams();
            connection.setRequestProperty("Content-Type", params.getContentType());
            try (OutputStream out = connection.getOutputStream()) {
                params.write(new SinkWriter(out));
            }
            reply = new ResultCallback(connection.getResponseCode());
            String charset = null;
            if (connection.getContentType() != null) {
                Matcher matcher = CHARSET.matcher(connection.getContentType());
                charset = matcher.find() ? matcher.group(1) : null;
            }
            // A status of 400 or more throws here, so only a successful reply is delivered as a body.
            ResponseStringDecoder decoder = new ResponseStringDecoder(new DecoderConfig(), charset);
            decoder.parse(new BodyReader(connection.getInputStream()));
            body = (String) decoder.result;
        } catch (Exception e) {
            callback.a(e, null, null);
            return;
        }
        callback.a(null, reply, body);
    }

    /**
     * The request's own URL when it is http(s) with a host that resolves; otherwise the server that the
     * app.server property names, with the URL's last path segment (the endpoint name) appended.
     */
    private static URL target(String url) throws IOException {
        if (url == null) {
            throw new ConnectException("No URL to connect to");
        }
        try {
            URL given = new URL(url);
            if ((given.getProtocol().equals("http") || given.getProtocol().equals("https")) && !given.getHost().isEmpty()) {
                InetAddress.getByName(given.getHost());
                return given;
            }
        } catch (IOException unreachable) {
            // Not a URL, or a host that does not resolve: fall through to the configured server.
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            throw new ConnectException("No connection to " + url);
        }
        String endpoint = url.substring(url.lastIndexOf('/') + 1);
        return new URL(server.endsWith("/") ? server + endpoint : server + "/" + endpoint);
    }
}
