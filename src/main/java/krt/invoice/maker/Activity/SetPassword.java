/*
 * Reads a five-digit PIN from an on-screen keypad, either to create a PIN when the TASK extra is
 * SET or to check one against the PIN stored in UserProfile. Digits fill five slots in order
 * through enterDigit, and filling the fifth slot decides what happens next. In SET mode the first
 * entry is kept in firstPin, and a matching second entry saves the PIN and opens Splash. For any
 * other task the entry is compared with PasswordValue, and a match opens Main. showError clears
 * the slots and the first-round state, then posts an ActivityRunnable that gets the green drawable
 * after one second.
 */
package krt.invoice.maker.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.ActivityRunnable;
import base.BaseActivity;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

import message.MessageHelper;

public class SetPassword extends BaseActivity implements View.OnClickListener {
    /**
     * Each slot holds one digit string or the dash placeholder for empty; enterDigit fills the
     * first dash slot, and every reset sets all five back to dash, so slots fill left to right.
     */
    public String pinDigit1 = "-";
    public String pinDigit2 = "-";
    public String pinDigit3 = "-";
    public String pinDigit4 = "-";
    public String pinDigit5 = "-";

    public TextView digit1View;
    public TextView digit2View;
    public TextView digit3View;
    public TextView digit4View;
    public TextView digit5View;

    public TextView number1Button;
    public TextView number2Button;
    public TextView number3Button;
    public TextView number4Button;
    public TextView number5Button;
    public TextView number6Button;
    public TextView number7Button;
    public TextView number8Button;
    public TextView number9Button;
    public TextView number0Button;
    public ImageView fingerButton;
    public ImageView removeButton;

    /**
     * firstPin keeps the first SET entry, and confirmStep tells enterDigit that the next full
     * entry is the confirmation; showError clears both.
     */
    public String firstPin = "";
    /**
     * Copied from the TASK intent extra; only the value SET takes the two-round setup path.
     */
    public String task = "";
    public Boolean confirmStep = false;
    public SharedPreferences prefs;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_password);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Password Page");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Password Class");
        mFirebaseAnalytics.a(bundle);

        // Kept as a field because enterDigit reads PasswordValue from it on every full entry.
        prefs = getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

        Intent intent = getIntent();
        task = intent.getStringExtra("TASK");


        digit1View = (TextView) findViewById(R.id.digit_1);
        digit2View = (TextView) findViewById(R.id.digit_2);
        digit3View = (TextView) findViewById(R.id.digit_3);
        digit4View = (TextView) findViewById(R.id.digit_4);
        digit5View = (TextView) findViewById(R.id.digit_5);

        number1Button = (TextView) findViewById(R.id.number_1);
        number2Button = (TextView) findViewById(R.id.number_2);
        number3Button = (TextView) findViewById(R.id.number_3);
        number4Button = (TextView) findViewById(R.id.number_4);
        number5Button = (TextView) findViewById(R.id.number_5);
        number6Button = (TextView) findViewById(R.id.number_6);
        number7Button = (TextView) findViewById(R.id.number_7);
        number8Button = (TextView) findViewById(R.id.number_8);
        number9Button = (TextView) findViewById(R.id.number_9);
        number0Button = (TextView) findViewById(R.id.number_0);
        removeButton = (ImageView) findViewById(R.id.number_remove);
        fingerButton = (ImageView) findViewById(R.id.number_finger);

        // All keys share this activity's onClick, which tells them apart by view id.
        number1Button.setOnClickListener(this);
        number2Button.setOnClickListener(this);
        number3Button.setOnClickListener(this);
        number4Button.setOnClickListener(this);
        number5Button.setOnClickListener(this);
        number6Button.setOnClickListener(this);
        number7Button.setOnClickListener(this);
        number8Button.setOnClickListener(this);
        number9Button.setOnClickListener(this);
        number0Button.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        fingerButton.setOnClickListener(this);

    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Each digit key passes its digit as a string. The remove key clears the whole entry through
     * showError with CLEAN rather than deleting one digit. The fingerprint key only shows a
     * message with a fingerprint-error icon.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.number_1:
                enterDigit("1");
                break;
            case R.id.number_2:
                enterDigit("2");
                break;
            case R.id.number_3:
                enterDigit("3");
                break;
            case R.id.number_4:
                enterDigit("4");
                break;
            case R.id.number_5:
                enterDigit("5");
                break;
            case R.id.number_6:
                enterDigit("6");
                break;
            case R.id.number_7:
                enterDigit("7");
                break;
            case R.id.number_8:
                enterDigit("8");
                break;
            case R.id.number_9:
                enterDigit("9");
                break;
            case R.id.number_0:
                enterDigit("0");
                break;
            case R.id.number_remove:
                showError("CLEAN");
                break;
            case R.id.number_finger:
                MessageHelper.show(getApplicationContext(),"S","T", R.drawable.icons8_fingerprint_error_125px,"\u0627\u062b\u0631\u0627\u0646\u06af\u0634\u062a \u062f\u0631 \u0627\u06cc\u0646 \u0646\u0633\u062e\u0647 \u0641\u0639\u0627\u0644 \u0646\u06cc\u0633\u062a.");
                break;
        }
    }

    /**
     * error handler
     */
    public final void showError(String errorType) {
        // ROUND2WRONG and WRONGPASS each show a message with a cancel icon; CLEAN shows nothing,
        // and any other string also shows nothing but still vibrates and turns the slots red
        // below.
        if (errorType.equals("ROUND2WRONG")) {
            MessageHelper.show(getApplicationContext(),"S","T", R.drawable.icons8_cancel_125px,"\u0631\u0645\u0632\u0639\u0628\u0648\u0631 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0628\u0627 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0627\u0648\u0644 \u0645\u0637\u0627\u0628\u0642\u062a \u0646\u062f\u0627\u0631\u062f.");
        } else if (errorType.equals("WRONGPASS")) {
            MessageHelper.show(getApplicationContext(),"S","T", R.drawable.icons8_cancel_125px,"\u0631\u0645\u0632\u0639\u0628\u0648\u0631 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a.");
        } else if (errorType.equals("CLEAN")) { }

        // Every call empties all five slots and drops firstPin, so a failed confirmation restarts
        // setup from the first entry; the slot text is not changed here.
        pinDigit1 = "-";
        pinDigit2 = "-";
        pinDigit3 = "-";
        pinDigit4 = "-";
        pinDigit5 = "-";
        confirmStep = false;
        firstPin = "";
        // red is applied at once on errors, while green is only passed on to the delayed runnable.
        @SuppressLint("UseCompatLoadingForDrawables") Drawable red = getResources().getDrawable(R.drawable.shape_circle_red);
        Drawable green = getResources().getDrawable(R.drawable.shape_circle_game_3);
        if (!errorType.equals("CLEAN")){
            Vibrator vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            // vibrate(500) runs the motor for 500 milliseconds; the null check covers a lookup
            // that returns no service.
            if (vibe != null) {vibe.vibrate(500);}
            digit1View.setBackground(red);
            digit2View.setBackground(red);
            digit3View.setBackground(red);
            digit4View.setBackground(red);
            digit5View.setBackground(red);
        }

        // ActivityRunnable with code 15 and the green drawable runs 1000 ms later on this thread's
        // looper, for CLEAN as well as for errors.
        new Handler().postDelayed(new ActivityRunnable(this,15,green),1000);
    }

    /**
     * Puts the digit in the first empty slot and paints that slot with the green circle; nothing
     * else happens until the fifth slot is filled.
     */
    public final void enterDigit(String digit) {
        @SuppressLint("UseCompatLoadingForDrawables") Drawable d = getResources().getDrawable(R.drawable.st_green_circle);
        if (pinDigit1.equals("-")) {
            pinDigit1 = digit;
            digit1View.setText(digit);
            digit1View.setBackground(d);
        } else if (pinDigit2.equals("-")) {
            pinDigit2 = digit;
            digit2View.setText(digit);
            digit2View.setBackground(d);
        } else if (pinDigit3.equals("-")) {
            pinDigit3 = digit;
            digit3View.setText(digit);
            digit3View.setBackground(d);
        } else if (pinDigit4.equals("-")) {
            pinDigit4 = digit;
            digit4View.setText(digit);
            digit4View.setBackground(d);
        } else if (pinDigit5.equals("-")) {
            pinDigit5 = digit;
            digit5View.setText(digit);
            digit5View.setBackground(d);
            // The five slots are joined in order, so slots 1, 2, 0, 4 and 9 give the PIN 12049.
            String pin = pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4 + pinDigit5;
            SharedPreferences.Editor editor;
            // currentVal is null when no PIN has been saved, and then pin.equals(null) is false,
            // so a check attempt reports WRONGPASS.
            String currentVal = prefs.getString("PasswordValue", null);
            if (task.equals("SET")) {
                // First SET round: keep the PIN, set confirmStep, clear the slots, show a prompt
                // with an OK icon, then repaint all five slots green with the dash as text.
                if (confirmStep == false) {
                    firstPin = pin;
                    confirmStep = true;
                    pinDigit1 = "-";
                    pinDigit2 = "-";
                    pinDigit3 = "-";
                    pinDigit4 = "-";
                    pinDigit5 = "-";
                    MessageHelper.show(getApplicationContext(),"S","T", R.drawable.icons8_ok_125px,"\u0647\u0645\u06cc\u0646 \u0631\u0645\u0632 \u0631\u0627 \u0645\u062c\u062f\u062f\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.");
                    @SuppressLint("UseCompatLoadingForDrawables") Drawable green = getResources().getDrawable(R.drawable.shape_circle_game_3);
                    digit1View.setBackground(green);
                    digit2View.setBackground(green);
                    digit3View.setBackground(green);
                    digit4View.setBackground(green);
                    digit5View.setBackground(green);
                    digit1View.setText(pinDigit1);
                    digit2View.setText(pinDigit2);
                    digit3View.setText(pinDigit3);
                    digit4View.setText(pinDigit4);
                    digit5View.setText(pinDigit5);
                } else {
                    // Second round: on a match, Password, PasswordValue and PasswordType are saved
                    // and Splash replaces this screen with a fade. A mismatch goes through
                    // showError, which also clears firstPin, so both rounds must be entered again.
                    if (firstPin.equals(pin)) {
                        prefs = getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                        editor = prefs.edit();
                        editor.putString("Password", "ON");
                        editor.putString("PasswordValue", pin);
                        editor.putString("PasswordType", "PIN");
                        editor.apply();
                        Intent intent = new Intent(this, Splash.class);
                        this.startActivity(intent);
                        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    } else {
                        showError("ROUND2WRONG");
                    }
                }
            } else {
                // With digits from onClick the dash test never passes here, since every slot was
                // just filled; a match with the stored PIN opens Main with a fade, and anything
                // else reports WRONGPASS.
                if (pin.contains("-")) { } else if (pin.equals(currentVal)) {
                    Intent intent = new Intent(this, Main.class);
                    this.startActivity(intent);
                    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                } else {
                    showError("WRONGPASS");
                }
            }
        }
    }

//End Of Class
}
