// Stand-in for the MELI_PAYAMAK SMS panel's client library: sends one message through the panel's REST API.
package sms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Posts one form-encoded message with the credentials to SEND_URL and throws only on a status
 * other than 200; the answer body is read and discarded.
 */
public final class MeliPayamakClient {
    public static final String SEND_URL = "https://rest.payamak-panel.com/api/SendSMS/SendSMS";

    private final String username;
    private final String password;

    public MeliPayamakClient(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /** Sends text from the panel's line to one number; a refused or failed request throws. */
    public void send(String to, String from, String text) throws IOException {
        String body = "username=" + encode(username) + "&password=" + encode(password) + "&to=" + encode(to)
                + "&from=" + encode(from) + "&text=" + encode(text) + "&isflash=false";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(SEND_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("SMS panel answered " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }

    private static String encode(String value) {
        return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
    }
}
