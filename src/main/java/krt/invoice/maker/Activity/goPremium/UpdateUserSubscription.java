package krt.invoice.maker.Activity.goPremium;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import base.BaseActivity;

import http.HttpClient;
import http.HttpRequest;

import http.multipart.RequestParams;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

import payment.SubscriptionCallback;

import security.KeyConverter;

public class UpdateUserSubscription extends BaseActivity {
    public static final int EMPTY_INT = 0;
    // User details
    public SharedPreferences prefs;
    public String planeNumber, purchaseState, purchaseToken, purchaseJson, purchaseSignature, purchaseLog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //Call Base
        super.onCreate(savedInstanceState);

        //setContentView
        setContentView(R.layout.activity_update_user_sub);

        //Get Shared preference
        prefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);

        //get Intents
        Intent intent = getIntent();
        planeNumber = intent.getStringExtra("PLANE_NUMBER"); // plane code
        purchaseToken = intent.getStringExtra("PURCHASE_TOKEN"); // purchase token
        purchaseState = intent.getStringExtra("PURCHASE_STATE"); // purchase state
        purchaseJson = intent.getStringExtra("PURCHASE_JSON"); // purchase json
        purchaseSignature = intent.getStringExtra("PURCHASE_SIGNATURE"); // purchase signature

        //make prcodedure text loggable
        purchaseLog = "[TOKEN: " + purchaseToken + "]" + ",[STATE: " + purchaseState + "]" + ",[JSON: " + purchaseJson + "]" + ",[SIGNATURE: " + purchaseSignature + "]" + ",[PLANE: " + planeNumber + "]";

        //upload plane details to server
        uploadSubscription(planeNumber, purchaseLog);
    }

    public final void uploadSubscription(String PLANE_NUMBER, String PROCEDURE) {
        // define update user info api url
        String api_url;

        // Get update user info api + create Url
        try {
            api_url = KeyConverter.decode(AppValues.app_api_uri) + KeyConverter.decode(AppValues.app_api_ver) + "UpdateUserInfo.php";
        } catch (Exception e) {
            api_url = null;
        }

        // Create request param
        RequestParams params = new RequestParams();

        // Add required params
        try {
            params.put("TOKEN", KeyConverter.decode(AppValues.app_token));
        } catch (Exception ignore) {
        }

        // Get required params
        params.put("TASK", "PREMIUM");
        params.put("DEVICE_ID", prefs.getString("UserDeviceID", null));
        params.put("PLANE_NAME", PLANE_NUMBER);
        params.put("MARKET_TX", PROCEDURE);

        // Setup http request
        HttpRequest request = new HttpRequest(api_url);

        // Set http params
        request.params = params;

        // Set request timeout
        request.timeout = 7500;

        // Send http request
        HttpClient.getInstance().send(request, new SubscriptionCallback(this, PLANE_NUMBER));
    }
}
