/*
 * Full-screen screen showing the activity_update layout. Its download button gets a ClickHandler
 * built from this activity, the value 0 and the "LINK" intent extra.
 */
package krt.invoice.maker.Activity.AccessToApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import base.BaseActivity;

import app.invoice.listeners.ClickHandler;

import krt.invoice.maker.R;

public class UpdateApp extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Has to come before setContentView; requesting a window feature after content is added is
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                             WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_update);
        Intent i = getIntent();
        // Null when the launching intent carries no LINK extra, and passed on unchanged.
        String update_link = i.getStringExtra("LINK");
        Button download = findViewById(R.id.download);
        download.setOnClickListener(new ClickHandler(this, 0, update_link));
    }
}
