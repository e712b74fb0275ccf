/*
 * Shows the activity_create_pdf layout, then after 2550 ms runs a DispatchRunnable built with code
 * 20 and this activity. onResume closes the screen once isReady is false.
 */
package krt.invoice.maker.Activity;

import android.os.Bundle;
import android.os.Handler;

import app.back.DispatchRunnable;

import base.BaseActivity;

import krt.invoice.maker.R;

public class CreateLABEL extends BaseActivity {

    /**
     * Starts true, so onResume finishes the activity only after something sets this to false.
     */
    public boolean isReady = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pdf);

        Handler handler = new Handler();
        DispatchRunnable runnable = new DispatchRunnable(20, this);
        handler.postDelayed(runnable, 2550);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isReady) {
            finish();
        }
    }
}
