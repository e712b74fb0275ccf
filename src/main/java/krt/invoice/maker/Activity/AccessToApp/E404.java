/*
 * Shows the same error_403 layout as E403, without window flags, reason text or any click handler.
 */
package krt.invoice.maker.Activity.AccessToApp;

import android.os.Bundle;

import base.BaseActivity;

import krt.invoice.maker.R;

public final class E404 extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_403);
    }
}
