/*
 * Shows the export failure layout and gives its back view and add-PDF button ExportFailedClick
 * listeners, with indices 0 and 1, each holding this activity.
 */
package krt.invoice.maker.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import base.BaseActivity;

import app.listeners.ExportFailedClick;

import krt.invoice.maker.R;

public class ExportFailed extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_export_failed);

        getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new ExportFailedClick(this, 0));

        ((Button) findViewById(R.id.bs_add_pdf)).setOnClickListener(new ExportFailedClick(this, 1));



    }
}
