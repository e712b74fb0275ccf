/*
 * Screen for invoice settings, read from the UserProfile SharedPreferences into its views.
 * onCreate first checks storage access, then binds the views and attaches text watchers and click
 * listeners, each given the activity and an index. It then loads each stored value: strings into
 * inputs, "ON" flags into switches, and saved image paths into the sign and stamp previews. The
 * fields are public and every listener gets the activity, so they all share this state. pickStamp
 * decides in onActivityResult, under request code 1, whether a picked image becomes the stamp or
 * the sign.
 */
package krt.invoice.maker.Activity;

import helpers.PermissionHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import app.listeners.EditInvoiceClickListener;
import app.listeners.EditInvoiceNoOpClickListener;
import app.listeners.EditInvoiceTextWatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.BaseActivity;

import java.io.IOException;
import java.util.Objects;

import krt.invoice.maker.R;

import message.MessageHelper;

import files.FileUtil;

public class EditInvoice extends BaseActivity {
   
    public FloatingActionButton saveButton;
    public ImageView signImage;
    public ImageView stampImage;
    /**
     * Path of the sign image, empty until one is loaded from preferences or picked. It is kept
     * next to the preview so holders of the activity can read it.
     */
    public String signPath = "";
    public String stampPath = "";
    /**
     * When true, the next image result under request code 1 is taken as the stamp; otherwise it is
     * taken as the sign. It starts false.
     */
    public boolean pickStamp = false;
    /**
     * Display label for the stored theme code. It stays empty when the code is neither THEME-01
     * nor THEME-02.
     */
    public String currentTheme = "";
    public EditText themeInput;
    public EditText titleInput;
    public EditText payTimeInput;
    public EditText shippingInput;
    public EditText taxInput;
    public EditText fixNoteInput;
    public Switch signSwitch;
    public Switch logoSwitch;
    public Switch stampSwitch;
    public Switch payInfoSwitch;
    public Switch qrSwitch;
    public Switch printMethodSwitch;
    public SharedPreferences prefs;
    public RelativeLayout themeLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_setting);

        // On API 30 and above all-files access is checked, and without it its settings page for
        // this app opens, as the permission dialog cannot grant it. Below API 30
        // WRITE_EXTERNAL_STORAGE is checked and requested.
        int writeState = PermissionHelper.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // writeState is read on every version but used only below API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                MessageHelper.show(
                        getApplicationContext(),
                        "S",
                        "C",
                        R.drawable.icons8_ok_125px,
                        "نجوزهای لازم به نرم افزار داده شد."
                );
            } else {
                // startActivity returns at once, so the setup below runs while the settings page
                // is open. The outcome of that page is not checked here.
                startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
        } else {
            if (writeState == PackageManager.PERMISSION_GRANTED) {
                MessageHelper.show(
                        getApplicationContext(),
                        "S",
                        "C",
                        R.drawable.icons8_ok_125px,
                        "نجوزهای لازم به نرم افزار داده شد."
                );
            } else {
                // Permission results arrive through onRequestPermissionsResult, not
                // onActivityResult, even though both use request code 1.
                PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }



        // This is the same UserProfile store that EditStore reads.
        prefs = getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        saveButton = findViewById(R.id.FAB_save_data);
        signImage = findViewById(R.id._invoice_sign);
        stampImage = findViewById(R.id._invoice_stamp);
        themeLayout = findViewById(R.id._invoice_select_theme);
        themeInput = findViewById(R.id._invoice_theme);
        titleInput = findViewById(R.id._invoice_title);
        payTimeInput = findViewById(R.id._invoice_payTime);
        shippingInput = findViewById(R.id._invoice_shipping);
        taxInput = findViewById(R.id._invoice_tax);
        fixNoteInput = findViewById(R.id._invoice_fix_note);
        signSwitch = findViewById(R.id._invoice_offon_sign);
        logoSwitch = findViewById(R.id._invoice_offon_logo);
        stampSwitch = findViewById(R.id._invoice_offon_stamp);
        payInfoSwitch = findViewById(R.id._invoice_offon_payInfo);
        qrSwitch = findViewById(R.id._invoice_offon_QR);
        printMethodSwitch = findViewById(R.id._invoice_offon_printPdf_method);

        // One watcher class serves the three inputs, told apart by the indices 0, 1 and 2. The
        // click listeners below are told apart by 0 to 6 in the same way.
        payTimeInput.addTextChangedListener(new EditInvoiceTextWatcher(this, 0));
        shippingInput.addTextChangedListener(new EditInvoiceTextWatcher(this, 1));
        taxInput.addTextChangedListener(new EditInvoiceTextWatcher(this, 2));
        ( (ImageView) findViewById(R.id.back)).setOnClickListener(new EditInvoiceClickListener(this, 0));
        ( (FloatingActionButton) findViewById(R.id.FAB_calculator)).setOnClickListener(new EditInvoiceClickListener(this, 1));
        ( (androidx.cardview.widget.CardView) findViewById(R.id._invoice_select_stamp)).setOnClickListener(new EditInvoiceClickListener(this, 2));
        ( (androidx.cardview.widget.CardView) findViewById(R.id._invoice_select_sign)).setOnClickListener(new EditInvoiceClickListener(this, 3));
        themeLayout.setOnClickListener(new EditInvoiceClickListener(this, 4));
        themeInput.setOnClickListener(new EditInvoiceClickListener(this, 5));

        // Objects.equals accepts null, so a missing key simply matches neither theme code.
        if (Objects.equals(prefs.getString("_invoice_theme", null), "THEME-01")) {
            currentTheme = "\u0642\u0627\u0644\u0628 \u06f0\u0661 \u063a\u06cc\u0631 \u0631\u0646\u06af\u06cc";
        } else if (Objects.equals(prefs.getString("_invoice_theme", null), "THEME-02")) {
            currentTheme = "قالب 2 - سایز A4";
        }

        themeInput.setText(this.currentTheme);

        // A missing key gives null, which is not "", so setText(null) runs and TextView shows
        // empty text. Only a stored empty string skips the call.
        if (!Objects.equals(prefs.getString("InvoiceTitle", null), "")) {
            titleInput.setText(prefs.getString("InvoiceTitle", null));
        }
        // This input is set without an empty check, and a null still shows as empty text.
        payTimeInput.setText(prefs.getString("_invoice_payTime", null));
        if (!Objects.equals(prefs.getString("_invoice_shipping", null), "")) {
            shippingInput.setText(prefs.getString("_invoice_shipping", null));
        }
        if (!Objects.equals(prefs.getString("InvoiceTax", null), "")) {
            taxInput.setText(prefs.getString("InvoiceTax", null));
        }
        if (!Objects.equals(prefs.getString("_invoice_fix_note", null), "")) {
            fixNoteInput.setText(prefs.getString("_invoice_fix_note", null));
        }
        // Only the exact string "ON" checks a switch. A missing key or any other value unchecks
        // it.
        if (Objects.equals(prefs.getString("_invoice_offon_sign", null), "ON")) {
            signSwitch.setChecked(true);
        } else {
            signSwitch.setChecked(false);
        }
        if (Objects.equals(prefs.getString("_invoice_offon_logo", null), "ON")) {
            logoSwitch.setChecked(true);
        } else {
            logoSwitch.setChecked(false);
        }
        if (Objects.equals(prefs.getString("_invoice_offon_stamp", null), "ON")) {
            stampSwitch.setChecked(true);
        } else {
            stampSwitch.setChecked(false);
        }
        if (Objects.equals(prefs.getString("_invoice_offon_payInfo", null), "ON")) {
            payInfoSwitch.setChecked(true);
        } else {
            payInfoSwitch.setChecked(false);
        }
        if (Objects.equals(prefs.getString("_invoice_offon_QR", null), "ON")) {
            qrSwitch.setChecked(true);
        } else {
            qrSwitch.setChecked(false);
        }
        // This switch is on only when the stored method is exactly "METHOD-02".
        if (Objects.equals(prefs.getString("PDFGenerationSwitcher", null), "METHOD-02")) {
            printMethodSwitch.setChecked(true);
        } else {
            printMethodSwitch.setChecked(false);
        }

        // The catch is empty, so any exception leaves the previews unchanged. If the sign step
        // throws, signPath is not set and the stamp step is skipped.
        try {
            if (!Objects.equals(prefs.getString("_invoice_sign", null), "")) {
                // decodeFile returns null for a file it cannot decode, and setting a null bitmap
                // clears the preview.
                Bitmap bit = BitmapFactory.decodeFile(prefs.getString("_invoice_sign", null));
                signImage.setImageBitmap(bit);
                signPath = prefs.getString("_invoice_sign", null);
            }
            if (!Objects.equals(prefs.getString("_invoice_stamp", null), "")) {
                Bitmap bit = BitmapFactory.decodeFile(prefs.getString("_invoice_stamp", null));
                stampImage.setImageBitmap(bit);
                stampPath = prefs.getString("_invoice_stamp", null);
            }
        } catch (Exception e) {
        }





        // A view holds only one click listener, so this replaces the index-4 listener set on
        // themeLayout earlier with an EditInvoiceNoOpClickListener.
        themeLayout.setOnClickListener(new EditInvoiceNoOpClickListener());
        // The save listener is attached last, after every input holds its stored value.
        saveButton.setOnClickListener(new EditInvoiceClickListener(this, 6));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sign and stamp picks return with the same request code; only pickStamp tells them apart.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Uri signUri = data.getData();
            try {
                if (pickStamp) {
                    // FileUtil.getPath turns the Uri into the path string that is kept in
                    // stampPath and decoded for the preview.
                    stampPath = FileUtil.getPath(this, uri);
                    Bitmap bit = BitmapFactory.decodeFile(stampPath);
                    stampImage.setImageBitmap(bit);
                } else {
                    signPath = FileUtil.getPath(this, signUri);
                    Bitmap signBitmap = BitmapFactory.decodeFile(signPath);
                    signImage.setImageBitmap(signBitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
