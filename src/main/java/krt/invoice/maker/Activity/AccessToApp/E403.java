/*
 * Shows a full-screen blocking message picked by the "REASON" intent extra. For SKIP, ROOT and
 * CODE_CHANGE it also calls suspendAccount, which marks the "UserProfile" preferences as suspended
 * and posts a SUSPEND task to the server. suspendAccount reads prefs, so prefs must be assigned in
 * onCreate before the switch runs. The finish button's listener is built with this activity and
 * the value 4.
 */
package krt.invoice.maker.Activity.AccessToApp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;

import app.invoice.listeners.RequestCallback;

import http.HttpClient;
import http.HttpRequest;

import http.multipart.RequestParams;

import java.util.Objects;

import security.KeyConverter;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

public class E403 extends BaseActivity {
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                             WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.error_403);
        // Assigned before the switch because the suspending cases call suspendAccount, which
        // dereferences prefs.
        prefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);
        Intent intent = getIntent();
        String reason = intent.getStringExtra("REASON");
        Button finishButton = findViewById(R.id.xfinish);
        finishButton.setOnClickListener(new listeners.NavigationClickListener(4, this));
        TextView des = findViewById(R.id.xdes);
        // requireNonNull throws NullPointerException when the REASON extra is absent. Matching is
        // exact and case-sensitive, so any other value reaches default and shows empty text.
        String val = switch (Objects.requireNonNull(reason)) {
            // Only this case, ROOT and CODE_CHANGE suspend the account before yielding their
            // message; every other case just returns text to display.
            case "SKIP" -> {
                suspendAccount("SKIP");
                yield "بخشی از کدهای اپلیکیشن تغییر کرده است و این نسخه رسمی نرم افزار نیست. شما فقط مجاز به استفاده از نسخه رسمی اپلیکیشن هستید.";
            }
            case "ROOT" -> {
                suspendAccount("ROOT");
                yield "امکان استفاده از نرم افزار در دستگاه های روت شده وجود ندارد. از یک دستگاه 'روت' نشده استفاده کنید.";
            }
            case "APPS" -> "نرم افزارهای مخربی شناسایی شد که بر روی دستگاه شما نصب شده است، متاسفانه امکان ورود به اپلیکیشن نیست.";
            case "DEV" ->
                    "گزینه Developer Options در دستگاه شما فعال است. ابتدا این گزینه را غیر فعال کنید و بعد وارد اپ شوید.";
            case "AVD" ->
                    "این یک دستگاه واقعی نیست و شما نمی توانید نرم افزار را بر روی شبیه سازهای اندرویدی اجرا کنید. نرم افزار را بر روی یک دستگاه واقعی نصب کنید.";
            case "CODE_CHANGE" -> {
                suspendAccount("CODE_CHANGE");
                yield "بخشی از کدهای نرم افزار تغییر کرده است و این نسخه رسمی نرم افزار نیست. شما فقط مجاز به استفاده از نسخه رسمی اپلیکیشن هستید.";
            }
            case "SUSPENDED" ->
                    "حساب کاربری شما توسط نرم افزار به دلیل نقض قوانین به طور دائم یا موقت مسدود شده است و امکان استفاده از نرم افزار وجود ندارد.";
            case "DEACTIVE" ->
                    "نرم افزار به مدت کوتاهی به خاطر مسائل فنی یا ارتقا زیرساخت ها و یا دلایل دیگر از دسترس خارج شده است و به زودی مجددا در دسترس قرار خواهد گرفت.";
            default -> "";
        };
        des.setText(val);
    }

    // Marks the profile as suspended locally and reports the reason to the server.
    public final void suspendAccount(String reason) {
        SharedPreferences.Editor editor = prefs.edit();
        // The flag is stored locally before the network call starts, so it stays recorded whatever
        // the request's outcome. apply() updates memory at once and writes to disk in the
        // background.
        editor.putString("Suspend", "TRUE");
        editor.apply();
        // If either conversion throws, the exception is swallowed and url keeps its null value
        // when passed to HttpRequest.
        String url = null;
        try {
            String api = KeyConverter.convert(AppValues.app_api_uri);
            String api_v = KeyConverter.convert(AppValues.app_api_ver);
            // The endpoint is the converted base URI, then the converted version segment, then the
            // fixed script name.
            url = api + api_v + "UpdateUserInfo.php";
        } catch (Exception ignore) {
        }
        HttpRequest req = new HttpRequest(url);
        req.timeout = 7500;
        RequestParams params = new RequestParams();
        try {
            // When conversion throws, no TOKEN entry is added and the request still goes out.
            params.put("TOKEN", KeyConverter.convert(AppValues.app_token));
        } catch (Exception ignore) {
        }
        params.put("TASK", "SUSPEND");
        // Sends null when "UserDeviceID" was never stored in the profile preferences.
        params.put("DEVICE_ID", prefs.getString("UserDeviceID", null));
        params.put("REASON", reason);
        req.params = params;
        // Sent through the shared HttpClient instance, with a RequestCallback built from 0 and
        // this activity.
        HttpClient.getInstance().send(req, new RequestCallback(0, this));
    }

}
