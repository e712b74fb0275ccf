package krt.invoice.maker.Activity.goPremium;

import connectivity.NetworkUtils;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.widget.NestedScrollView;

import helpers.PersianUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import http.HttpClient;
import http.HttpRequest;

import http.multipart.RequestParams;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import payment.PlanClickListener;
import payment.DialogActionListener;

import app.invoice.listeners.RequestCallback;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

import dialogs.ActionDialog;

import security.KeyConverter;

public class Premium extends BaseActivity {
    // Current Offer Plans
    public String specialOfferTime = "120000";
    public boolean isOfferValid = true;

    // Original prices (without any discount)
    public int rawPrice3Month = 20, rawPrice6Month = 30, rawPrice12Month = 50;

    // Final prices relative to discount values
    public int price3Month = 20, price6Month = 30, price12Month = 50;

    // Offer discount percentages
    public int offerDiscount3Month = 20, offerDiscount6Month = 30, offerDiscount12Month = 50;

    // Normal discount percentages
    public int discount3Month = 20, discount6Month = 30, discount12Month = 30;

    public Runnable countdownTask;
    public TextView planeDiscount1, planeDiscount2, planeDiscount3, countDownText, timeLeftText;
    public TextView planePriceOff1, planePriceOff2, planePriceOff3, planePrice1, planePrice2, planePrice3;
    public Handler handler;
    public LinearLayout planeRoot;
    public SharedPreferences prefs;
    // App user count from the AppInfo reply, handed on to the bill screen
    public String userNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Call Base Class
        super.onCreate(savedInstanceState);

        // Send Analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Premium");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Premium Class");
        firebaseAnalytics.a(params);

        // Set Content View
        setContentView(R.layout.activity_premium);

        // Get Shared preference
        prefs = getApplicationContext().getSharedPreferences("UserProfile", MODE_PRIVATE);

        // Get/Set Root View
        planeRoot = findViewById(R.id.rootPlane);
        countDownText = findViewById(R.id._premium_count_down);
        timeLeftText = findViewById(R.id._premium_time_left_discount_card);
        planeRoot.setVisibility(LinearLayout.GONE);

        // Init Close Button
        findViewById(R.id.close).setOnClickListener(new PlanClickListener(this, 0));

        // Get Root scroll view
        NestedScrollView rootScroll = findViewById(R.id.rootScroll);

        // Init go down button
        findViewById(R.id.FAB_go_down).setOnClickListener(v -> {
            rootScroll.smoothScrollTo(0, rootScroll.getHeight());
        });

        // Get special offer details
        specialOfferTime = prefs.getString("SpecialOfferTime", null);
        isOfferValid = prefs.getBoolean("isOfferValid", true);

        // Convert long to Date
        Date date = new Date(Long.parseLong(specialOfferTime));

        // Setup countdown timer
        if (isOfferValid) {
            // Init Handler
            handler = new Handler();

            // Init countdown task
            countdownTask = () -> updateCountdown(date);

            // Start countdown timer
            handler.post(countdownTask);
        } else {
            // Notify to expired discount
            countDownText.setText("فقط یک فرصت دیگر باقیست!");
            timeLeftText.setText("فقط \u0661 ساعت دیگر");
        }

        // Checking user internet connection
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // Fetch app price info from server
            fetchAppInfo();
        } else {
            // Notify
            showNoInternetDialog(getResources().getDrawable(R.drawable.fm_no_wifi_smaller));
        }

        // Setup 3 plan
        findViewById(R.id.plane_3month).setOnClickListener(new PlanClickListener(this, 1));

        // Setup 6 plan
        findViewById(R.id.plane_6month).setOnClickListener(new PlanClickListener(this, 2));

        // Setup 12 plan
        findViewById(R.id.plane_12month).setOnClickListener(new PlanClickListener(this, 3));
    }

    @Keep
    private void updateCountdown(Date endDate) {
        // Get current time
        Date currentDate = new Date();

        // Find the difference
        long diff = endDate.getTime() - currentDate.getTime();

        // Check if the date has expired
        if (diff > 0) {
            // Calculate hours, minutes, and seconds using TimeUnit
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60;
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60;

            // Format the countdown time
            String countdownTime = String.format(Locale.getDefault(), "%02d ساعت %02d دقیقه و %02d ثانیه", hours, minutes, seconds);

            // Update hours left value
            String hoursLeftToEnd = String.format(Locale.getDefault(), "فقط %02d ساعت دیگر", hours);

            // Set the countdown text
            countDownText.setText(PersianUtils.toPersianDigits(countdownTime));

            // Set the hours left text
            timeLeftText.setText(PersianUtils.toPersianDigits(hoursLeftToEnd));

            // Check if there is less than two hours left
            if (hours < 2) {
                // Change the countdown text color to red
                countDownText.setTextColor(getResources().getColor(R.color.fm_Red2));

                // Update the secondary countdown text
                timeLeftText.setText("کمتر از دو ساعت دیگر");
            } else {
                // Default countdown text color
                countDownText.setTextColor(getResources().getColor(R.color.fm_Title));
            }

            // Update the countdown value after 1 seconds
            handler.postDelayed(countdownTask, 1000);
        } else {
            // Notify that time is expired
            try {
                showOfferMessage("مهلت به اتمام رسید 😔");
            } catch (Exception e) {
                showOfferMessage("فقط یک فرصت دیگر باقیست!");
            }
        }
    }

    public final void showOfferMessage(String message) {
        // Show message
        countDownText.setText(message);

        // Notify
        timeLeftText.setText("فقط \u0661 ساعت دیگر");

        // Connect to Shared Preference
        prefs = getSharedPreferences("UserProfile", MODE_PRIVATE);

        // Set isOfferValid to False
        isOfferValid = false;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isOfferValid", false);
        editor.apply();
    }

    public final void showNoInternetDialog(Drawable drawable) {
        // Create Dialog
        ActionDialog actionDialog = new ActionDialog(Premium.this);

        // Get Dialog View
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bs_action, null);
        TextView _title = dialogView.findViewById(R.id._action_title);
        TextView _des = dialogView.findViewById(R.id._action_des);

        // Set init data
        _title.setText("دسترسی به اینترنت");
        _des.setText("برای ارتقا نرم افزار به نسخه طلایی باید به اینترنت متصل شوید، تا اطلاعات لازم دریافت شود.");

        // Get buttons
        Button _ok = dialogView.findViewById(R.id._action_ok);
        Button _cancel = dialogView.findViewById(R.id._action_cancel);

        // Set Buttons
        _ok.setText("تلاش مجدد");

        // Set Button Icon
        _ok.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.fm_left_arrow_smaller), null, drawable, null);

        // Init Listeners
        _ok.setOnClickListener(new DialogActionListener(this, actionDialog, 0));
        _cancel.setOnClickListener(new DialogActionListener(this, actionDialog, 1));

        // Show cancel button
        _cancel.setVisibility(View.VISIBLE);

        // Set cancellable
        actionDialog.setCancelable(false);

        // Set Dialog View
        actionDialog.setContentView(dialogView);

        // Show if activity is not killed
        if (!isFinishing() && !isDestroyed()) {
            // Show dialog
            actionDialog.show();
        }
    }

    public final void retryConnection() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            fetchAppInfo();
        } else {
            showNoInternetDialog(getResources().getDrawable(R.drawable.fm_no_wifi_smaller));
        }
    }

    public final void fetchAppInfo() {
        // define app info api url
        String api_url;

        // Get App info api + create Url
        try {
            api_url = KeyConverter.decode(AppValues.app_api_uri) + KeyConverter.decode(AppValues.app_api_ver) + "AppInfo.php";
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

        // Setup http request
        HttpRequest request = new HttpRequest(api_url);

        // Set http params
        request.params = params;

        // Set request timeout
        request.timeout = 6000;

        // Send http request
        HttpClient.getInstance().send(request, new RequestCallback(1, Premium.this));
    }

    public static void applyPlans(Premium premium, String plan_3month, String plan_6month, String plan_12month) {
        //defualt price plans format($amount,$normal_discount,$offer_discount)

        // extract api data
        String[] a_3month = plan_3month.split(",");
        String[] a_6month = plan_6month.split(",");
        String[] a_12month = plan_12month.split(",");

        //raw prices
        premium.rawPrice3Month = Integer.parseInt(a_3month[0]);
        premium.rawPrice6Month = Integer.parseInt(a_6month[0]);
        premium.rawPrice12Month = Integer.parseInt(a_12month[0]);

        //discount prices
        premium.discount3Month = Integer.parseInt(a_3month[1]);
        premium.discount6Month = Integer.parseInt(a_6month[1]);
        premium.discount12Month = Integer.parseInt(a_12month[1]);

        //offer dicount prices
        premium.offerDiscount3Month = Integer.parseInt(a_3month[2]);
        premium.offerDiscount6Month = Integer.parseInt(a_6month[2]);
        premium.offerDiscount12Month = Integer.parseInt(a_12month[2]);

        // generate final prices
        premium.price3Month = premium.discountedPrice(premium.rawPrice3Month, 1);
        premium.price6Month = premium.discountedPrice(premium.rawPrice6Month, 2);
        premium.price12Month = premium.discountedPrice(premium.rawPrice12Month, 3);

        // show main offer discount
        TextView off = premium.findViewById(R.id._premium_discount_on_card);
        off.setText(PersianUtils.toPersianDigits((premium.isOfferValid) ? premium.offerDiscount12Month + "%" : premium.discount12Month + "%"));

        // get all discounts
        premium.planeDiscount1 = premium.findViewById(R.id.plane_discount1);
        premium.planeDiscount2 = premium.findViewById(R.id.plane_discount2);
        premium.planeDiscount3 = premium.findViewById(R.id.plane_discount3);

        // configure discounts label
        if (premium.isOfferValid) {
            premium.planeDiscount1.setText(PersianUtils.toPersianDigits(premium.offerDiscount3Month + "% آف - کوتاه مدت"));
            premium.planeDiscount2.setText(PersianUtils.toPersianDigits(premium.offerDiscount6Month + "% آف - کوتاه مدت"));
            premium.planeDiscount3.setText(PersianUtils.toPersianDigits(premium.offerDiscount12Month + "% آف - به صرفه ترین"));
        } else {
            premium.planeDiscount1.setText(PersianUtils.toPersianDigits(premium.discount3Month + "% آف - کوتاه مدت"));
            premium.planeDiscount2.setText(PersianUtils.toPersianDigits(premium.discount6Month + "% آف - کوتاه مدت"));
            premium.planeDiscount3.setText(PersianUtils.toPersianDigits(premium.discount12Month + "% آف - به صرفه ترین"));
        }

        // add original prices
        premium.planePriceOff1 = premium.findViewById(R.id.plane_price_off1);
        premium.planePriceOff2 = premium.findViewById(R.id.plane_price_off2);
        premium.planePriceOff3 = premium.findViewById(R.id.plane_price_off3);

        // configure labels
        premium.planePriceOff1.setText("هرماه " + PersianUtils.toPersianDigits(String.valueOf(perMonthThousands(premium.rawPrice3Month, 3))) + " تومن");
        premium.planePriceOff2.setText("هرماه " + PersianUtils.toPersianDigits(String.valueOf(perMonthThousands(premium.rawPrice6Month, 6))) + " تومن");
        premium.planePriceOff3.setText("هرماه " + PersianUtils.toPersianDigits(String.valueOf(perMonthThousands(premium.rawPrice12Month, 12))) + " تومن");

        // add discounted prices
        premium.planePrice1 = premium.findViewById(R.id.plane_price1);
        premium.planePrice2 = premium.findViewById(R.id.plane_price2);
        premium.planePrice3 = premium.findViewById(R.id.plane_price3);

        // configure labels
        premium.planePrice1.setText("هرماه " + PersianUtils.toPersianDigits(String.valueOf(perMonthThousands(premium.price3Month, 3))) + " تومن");
        premium.planePrice2.setText("هرماه " + PersianUtils.toPersianDigits(String.valueOf(perMonthThousands(premium.price6Month, 6))) + " تومن");
        premium.planePrice3.setText("هرماه " + PersianUtils.toPersianDigits(String.valueOf(perMonthThousands(premium.price12Month, 12))) + " تومن");
    }

    public static int perMonthThousands(int price, int months) {
        // Calculate per month and return in thousands
        return Math.round((price / months) / 1000f);
    }

    public final int discountedPrice(int originalPrice, int plan) {
        int discountPercent;
        if (isOfferValid) {
            if (plan == 1) {
                discountPercent = offerDiscount3Month;
            } else if (plan == 2) {
                discountPercent = offerDiscount6Month;
            } else {
                discountPercent = offerDiscount12Month;
            }
        } else {
            if (plan == 1) {
                discountPercent = discount3Month;
            } else if (plan == 2) {
                discountPercent = discount6Month;
            } else {
                discountPercent = discount12Month;
            }
        }

        return originalPrice - ((originalPrice * discountPercent) / 100);
    }

    @Override
    public final void onDestroy() {
        // Call Base
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
    }
}
