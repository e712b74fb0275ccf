/*
 * Sends one SMS off the UI thread through one of three providers, chosen by taskType. execute()
 * must be given six strings in the order username, password, apiKey, line, phone and text.
 * doInBackground passes them to sendRequest, which picks one of three paths: a JSON POST, a
 * MeliPayamakClient send, or a GET with the values in the query string. The response body is read
 * and discarded, and failures are only logged, so callers get no result back.
 */
package app.listeners;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import krt.invoice.maker.Activity.AddInvoice;

import sms.MeliPayamakClient;

// کلاس برای ارسال پیامک در پس‌زمینه
public final class SmsSendTask extends AsyncTask<String, Void, Void> {

    /**
     * Picks the send path inside sendRequest: 1 uses MeliPayamakClient, 0 uses the api.sms.ir GET request, and
     * every other value uses the rest.payamakapi.ir JSON POST.
     */
    public final int taskType; // 0 = api.sms.ir, 1 = sms.MeliPayamakClient, سایر مقادیر = rest.payamakapi.ir


    /**
     * The activity argument is not kept. Only taskType is stored.
     */
    public SmsSendTask(AddInvoice activity, int taskType) {
        this.taskType = taskType;
    }

    // هر مقداری به‌جز ۱ و ۲ به ۰ تبدیل می‌شود
    public SmsSendTask(AddInvoice activity, int taskType, int extra) {
        // For example, 5 becomes 0 and 2 stays 2. The third argument is ignored.
        this(activity, taskType == 1 ? 1 : (taskType == 2 ? 2 : 0));
    }


    /**
     * Every case calls the same method, so the provider choice happens in sendRequest. The task
     * returns null either way.
     */
    @Override
    public Void doInBackground(String... strings) {
        switch (taskType) {
            case 0:
                sendRequest(strings);
                break;
            case 1:
                sendRequest(strings);
                break;
            default:
                sendRequest(strings);
                break;
        }
        return null;
    }

    // درخواست ارسال پیامک
    public void sendRequest(String... strings) {
        // Each path reads strings[0] to strings[5]. Fewer than six values throw
        // ArrayIndexOutOfBoundsException, which no catch here handles.
        if (this.taskType != 0 && this.taskType != 1) {
            String username = strings[0];
            String password = strings[1];
            String apiKey = strings[2];
            String line = strings[3];
            String phone = strings[4];
            String text = strings[5];

            String apiUrlString = "https://rest.payamakapi.ir/api/v1/SMS/Send";

            try {
                // ساخت JSON payload
                String jsonInputString = "{"
                        +"\"UserName\":"+"\""+escapeJson(username)+"\","
                        +"\"Password\":"+ "\""+escapeJson(password)+"\"" +","
                        +"\"From\":"+"\""+escapeJson(line)+"\","
                        +"\"To\":"+"\""+escapeJson(phone)+"\","
                        +"\"Message\":"+"\""+escapeJson(text)+"\""
                        + "}";
                // The body is encoded to UTF-8 bytes so that Content-Length counts bytes, not
                // chars. A Persian letter takes two bytes in UTF-8.
                byte[] body = jsonInputString.getBytes(StandardCharsets.UTF_8);


                URL url = new URL(apiUrlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                // هدر پیام
                connection.setRequestProperty("Content-Type", "application/json");
                String contentLength = String.valueOf(body.length);
                connection.setRequestProperty("Content-Length", contentLength);

                // ارسال داده‌ها
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(body);
                wr.flush();
                wr.close();

                // خواندن پاسخ API
                int responseCode = connection.getResponseCode();
                // Only a 200 response is read, and its body is discarded. Any other status ends
                // the method silently.
                if (responseCode == HttpURLConnection.HTTP_OK) { // 200 بدین معنی که ارسال موفق شده است
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    while (in.readLine() != null) {
                    }
                    in.close();
                }

            } catch (IOException e) {
                // As in the api.sms.ir path, an I/O failure is only logged.
                e.printStackTrace();
            }

        } else if(this.taskType == 1){
            String username = strings[0];
            String password = strings[1];
            String apiKey = strings[2];
            String line = strings[3];
            String phone = strings[4];
            String text = strings[5];


            try {
                // Uses only username and password. The apiKey value goes unused on this path.
                MeliPayamakClient api = new MeliPayamakClient(username, password);
                // ارسال پیامک
                api.send(phone, line, text);
            } catch (IOException e) {
                // As in the other paths, a failed send is only logged.
                e.printStackTrace();
            }

        }else{
            String username = strings[0];
            String password = strings[1];
            String apiKey = strings[2];
            String line = strings[3];
            String phone = strings[4];
            String text = strings[5];

            // The password query parameter is filled from apiKey (strings[2]), not strings[1].
            // Every value is URL-encoded.
            String urlString = "https://api.sms.ir/v1/send?username="+encode(username)+"&password="+encode(apiKey)+"&line="+encode(line)+"&mobile="+encode(phone)+"&text="+encode(text)+"";
            try {
                    URL url = new URL(urlString);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();


                    connection.setRequestMethod("GET");


                    int responseCode = connection.getResponseCode();
                    // For error statuses, getInputStream throws IOException, which lands in the
                    // catch below. The response code itself is not checked.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    while (reader.readLine() != null) {
                    }
                    reader.close();

            } catch (IOException e) {
                    e.printStackTrace();
            }
        }
    }

    // مقدار را برای قرار گرفتن در query string رمزگذاری می‌کند
    private static String encode(String value) {
        try {
            // String.valueOf turns null into the text "null" instead of throwing. UTF-8 is always
            // supported, so the catch should not be reached.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // نویسه‌های خاص JSON را escape می‌کند
    private static String escapeJson(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and control
        // characters are not doubled again. For example, a"b becomes a\"b.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

}
