/*
 * Handles the store profile screen's buttons, with action set at construction: 0 closes, 1 lets
 * GOLD users pick a logo image and shows the premium dialog to others, and any other value saves.
 * Saving reads all inputs, requires name, phone, address, account and card number, and writes the
 * values under _store_ keys in the UserProfile preferences before closing.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.invoice.InvoiceHtml;
import krt.invoice.maker.Activity.EditStore;
import krt.invoice.maker.R;
import message.MessageHelper;
import helpers.PrefUtil;

public final class EditStoreClickListener implements View.OnClickListener {
    public final EditStore store;
    public final int action;

    public EditStoreClickListener(EditStore store, int action) {
        this.action = action;
        this.store = store;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.store.finish();
                return;
            case 1:
                // Picking a logo is only available to GOLD users
                if (PrefUtil.prefEquals(store.prefs, "UserStatus", null, "GOLD")) {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    this.store.startActivityForResult(intent, 1);
                    // Returning here means the premium dialog below is shown only to non-GOLD
                    // users.
                    return;
                }
                InvoiceHtml.showPremiumDialog(this.store, "TWO");
                return;
            default:
                String nameInputText = store.nameInput.getText().toString();
                String phoneInputText = store.phoneInput.getText().toString();
                String addressInputText = store.addressInput.getText().toString();
                String webInputText = store.webInput.getText().toString();
                String bankOwnerText = store.bankOwnerInput.getText().toString();
                String cardNumberInputText = store.cardNumberInput.getText().toString();
                String bankAccountInputText = store.accountNumberInput.getText().toString();
                String bankShebaText = store.shebaInput.getText().toString();
                String zarinpalStringText = store.zarinpalInput.getText().toString();
                // Joins six values with commas in a fixed order: smsPanel, username, password,
                // number, API, message; e.g. values a to f give "a,b,c,d,e,f".
                String smsPanelText = store.smsPanel + "," + store.smsUsernameInput.getText().toString() + "," + store.smsPasswordInput.getText().toString() + "," + store.smsNumberInput.getText().toString() + "," + store.smsApiInput.getText().toString() + "," + store.smsMessageInput.getText().toString();

                // All five required fields share one message, so it does not say which is empty;
                // web, bank owner, sheba, zarinpal and the SMS fields may be left empty.
                if (nameInputText.isEmpty() || phoneInputText.isEmpty() || addressInputText.isEmpty() || bankAccountInputText.isEmpty() || cardNumberInputText.isEmpty()) {
                    MessageHelper.show(store.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "نام فروشگاه، شماره تماس، اطلاعات بانکی را تکمیل کنید.");
                } else {
                    store.prefs = store.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editUserProfileEdit = store.prefs.edit();
                    editUserProfileEdit.putString("_store_logo", store.logoPath);
                    editUserProfileEdit.putString("_store_name", nameInputText);
                    editUserProfileEdit.putString("_store_phone", phoneInputText);
                    editUserProfileEdit.putString("_store_adrs", addressInputText);
                    editUserProfileEdit.putString("_store_web", webInputText);
                    editUserProfileEdit.putString("_store_bank_owner", bankOwnerText);
                    editUserProfileEdit.putString("_store_card_number", cardNumberInputText);
                    editUserProfileEdit.putString("_store_bank_account_number", bankAccountInputText);
                    editUserProfileEdit.putString("_store_bank_sheba", bankShebaText);
                    editUserProfileEdit.putString("_store_zarinpal", zarinpalStringText);
                    // The SMS entry is saved only when username, password, number and message are
                    // all filled; the API field is not checked. When skipped, any _store_sms_panel
                    // value saved earlier stays as it was.
                    if (!store.smsUsernameInput.getText().toString().equals("") && !store.smsPasswordInput.getText().toString().equals("") && !store.smsNumberInput.getText().toString().equals("") && !store.smsMessageInput.getText().toString().equals("")) {
                        editUserProfileEdit.putString("_store_sms_panel", smsPanelText);
                    }
                    editUserProfileEdit.apply();

                    // Uses the application context because the activity finishes right after.
                    MessageHelper.show(store.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "اطلاعات فروشگاه ثبت شد.");
                    store.finish();
                }
        }
    }
}
