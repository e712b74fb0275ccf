/*
 * Screen for editing the store's details, bank data and SMS panel settings. onCreate binds the
 * inputs and fills the SMS part from the comma-separated "_store_sms_panel" preference, selecting
 * the matching tab. When the TASK extra is "UPDATE", it then fills the store and bank inputs from
 * Intent extras. The watchers, click listeners and TabSelectionListener all receive this activity
 * and share its public fields, including logoPath. onActivityResult under request code 1 replaces
 * logoPath and the logo preview with a picked image.
 */
package krt.invoice.maker.Activity;

import helpers.PrefUtil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.listeners.EditStoreClickListener;
import app.listeners.EditStoreTextWatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import util.PrefLists;

import tabs.TabSelectionListener;

import java.io.IOException;
import java.util.Objects;

import krt.invoice.maker.R;

import files.FileUtil;

public class EditStore extends BaseActivity {
    
    public SharedPreferences prefs;
    public ImageView logoImage;
    public EditText nameInput, phoneInput, addressInput, webInput;
    public EditText bankOwnerInput, cardNumberInput, accountNumberInput, shebaInput, zarinpalInput;
    public FloatingActionButton saveButton;
    public EditText smsUsernameInput, smsPasswordInput, smsNumberInput, smsApiInput, smsMessageInput;
    public String logoPath = "";
    /**
     * Panel identifier, starting as "MELI_PAYAMAK". Nothing in this class changes it.
     */
    public String smsPanel = "MELI_PAYAMAK";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);

        prefs = getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        logoImage = findViewById(R.id._store_logo);
        nameInput = findViewById(R.id._store_name);
        phoneInput = findViewById(R.id._store_phone);
        addressInput = findViewById(R.id._store_adrs);
        webInput = findViewById(R.id._store_web);
        bankOwnerInput = findViewById(R.id._store_bank_owner);
        cardNumberInput = findViewById(R.id._store_card_number);
        accountNumberInput = findViewById(R.id._store_bank_account_number);
        shebaInput = findViewById(R.id._store_bank_sheba);
        zarinpalInput = findViewById(R.id._store_zarinpal);
        saveButton = findViewById(R.id.FAB_save_data);
        smsUsernameInput = findViewById(R.id._store_sms_username);
        smsPasswordInput = findViewById(R.id._store_sms_pass);
        smsNumberInput = findViewById(R.id._store_sms_number);
        smsApiInput = findViewById(R.id._store_sms_api);
        smsMessageInput = findViewById(R.id._store_sms_message);
        TabLayout tabLayout = findViewById(R.id._store_tabLayout);
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        // Tab 2 is selected before the listener is attached, so TabSelectionListener is not told
        // of this first selection. The selections made below come after attachment and are
        // reported.
        if (tab != null) tab.select();
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(1, this));

        // When PrefUtil.prefEquals returns true, the message input gets a default template and the
        // stored panel is not read.
        if (PrefUtil.prefEquals(prefs, "_store_sms_panel", null, "")) {
            smsMessageInput.setText("\u0645\u0634\u062a\u0631\u06cc \u06af\u0631\u0627\u0645\u06cc \u0641\u0631\u0648\u0634\u06af\u0627\u0647 {{\u0646\u0627\u0645_\u0641\u0631\u0648\u0634\u06af\u0627\u0647}} \u0622\u0642\u0627/\u062e\u0627\u0646\u0645 {{\u0646\u0627\u0645_\u0637\u0631\u0641_\u062d\u0633\u0627\u0628}} \u0634\u0645\u0627 \u06cc\u06a9 \u0641\u0627\u06a9\u062a\u0648\u0631 \u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647 \u062f\u0627\u0631\u06cc\u062f. \u0634\u0645\u0627\u0631\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 {{\u0634\u0645\u0627\u0631\u0647_\u0641\u0627\u06a9\u062a\u0648\u0631}} \u0628\u0647 \u0645\u0628\u0644\u063a {{\u0645\u0628\u0644\u063a_\u0641\u0627\u06a9\u062a\u0648\u0631}} \u062a\u0648\u0645\u0627\u0646 \u062a\u0627\u0631\u06cc\u062e \u062a\u0633\u0648\u06cc\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631 {{\u062a\u0627\u0631\u06cc\u062e_\u0634\u0645\u0633\u06cc}} \u0645\u06cc\u200c\u0628\u0627\u0634\u062f. \u0628\u0627\u062a\u0634\u06a9\u0631 \u0627\u0632 \u062a\u0648\u062c\u0647 \u0634\u0645\u0627 {{\u0646\u0627\u0645_\u0641\u0631\u0648\u0634\u06af\u0627\u0647}}");
        } else {
            // The stored value needs at least six fields in this order: panel id, username,
            // password, number, API and message. Fewer fields make the index reads below throw.
            // For "WEB_ONE,u,p,n,a,m", tab 0 is selected and the username input shows u.
            String[] smsDataArray = PrefLists.split(prefs, "_store_sms_panel", null, ",");
            // Any other panel id leaves tab 2 selected.
            if (smsDataArray[0].equals("IDEA_PARDAZAN")) {
                TabLayout.Tab idea = tabLayout.getTabAt(1);
                if (idea != null) idea.select();
            } else if (smsDataArray[0].equals("WEB_ONE")) {
                TabLayout.Tab webone = tabLayout.getTabAt(0);
                if (webone != null) webone.select();
            }
            smsUsernameInput.setText(smsDataArray[1]);
            smsPasswordInput.setText(smsDataArray[2]);
            smsNumberInput.setText(smsDataArray[3]);
            smsApiInput.setText(smsDataArray[4]);
            smsMessageInput.setText(smsDataArray[5]);
        }
        // One watcher class serves four inputs, told apart by the indices 0 to 3.
        phoneInput.addTextChangedListener(new EditStoreTextWatcher(this, 0));
        cardNumberInput.addTextChangedListener(new EditStoreTextWatcher(this, 1));
        accountNumberInput.addTextChangedListener(new EditStoreTextWatcher(this, 2));
        shebaInput.addTextChangedListener(new EditStoreTextWatcher(this, 3));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new EditStoreClickListener(this, 0));
        ((CardView) findViewById(R.id.select_logo)).setOnClickListener(new EditStoreClickListener(this, 1));

        Intent intent = getIntent();
        final String task = intent.getStringExtra("TASK");
        
        // A missing TASK extra throws NullPointerException here, ending onCreate before the save
        // listener is attached.
        Objects.requireNonNull(task);
        switch (task) {
            // Only "UPDATE" fills the inputs; any other task leaves them empty and logoPath at "".
            case "UPDATE":
                logoPath = intent.getStringExtra("_str_store_logo");
                String nameT = intent.getStringExtra("_str_store_name");
                String phoneT = intent.getStringExtra("_str_store_phone");
                String addrT = intent.getStringExtra("_str_store_adrs");
                String webT = intent.getStringExtra("_str_store_web");
                String bowner = intent.getStringExtra("_str_store_bank_owner");
                String bcardNumber = intent.getStringExtra("_str_store_card_number");
                String baccountNumber = intent.getStringExtra("_str_store_bank_account_number");
                String bsheba = intent.getStringExtra("_str_store_bank_sheba");
                String bzarinpal = intent.getStringExtra("_str_store_zarinpal");

                nameInput.setText(nameT);
                phoneInput.setText(phoneT);
                addressInput.setText(addrT);
                webInput.setText(webT);
                bankOwnerInput.setText(bowner);
                cardNumberInput.setText(bcardNumber);
                accountNumberInput.setText(baccountNumber);
                shebaInput.setText(bsheba);
                zarinpalInput.setText(bzarinpal);

                try {
                    // The check reads the stored "_store_logo" preference but decodes the path
                    // from the Intent. So an empty stored value skips the preview even when an
                    // extra path was passed.
                    if (!Objects.equals(prefs.getString("_store_logo", null), "")) {
                        Bitmap bit = BitmapFactory.decodeFile(logoPath);
                        logoImage.setImageBitmap(bit);
                    }
                } catch (Exception ignored) {
                }
        }

        // The save listener is attached after the inputs are filled.
        saveButton.setOnClickListener(new EditStoreClickListener(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code leaves logoPath and the preview unchanged.
        if (requestCode != 1 || resultCode != RESULT_OK) return;
        Uri uri = data.getData();
        try {
            logoPath = FileUtil.getPath(EditStore.this, uri);
            Bitmap bit = BitmapFactory.decodeFile(logoPath);
            logoImage.setImageBitmap(bit);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
