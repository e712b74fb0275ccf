/*
 * Handles the buttons of the invoice settings screen, with action chosen at construction selecting
 * the branch. Small codes close the screen, open the calculator or theme screen, or, for GOLD
 * users, launch an image picker after setting pickStamp so the returning result can be told apart.
 * The default branch checks five text fields in order, stops at the first empty one with its own
 * message, and otherwise writes every field and switch into the UserProfile preferences before
 * closing.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.invoice.InvoiceHtml;
import krt.invoice.maker.Activity.Calculator;
import krt.invoice.maker.Activity.EditInvoice;
import krt.invoice.maker.Activity.SelectTheme;
import krt.invoice.maker.R;
import message.MessageHelper;
import helpers.PrefUtil;

public final class EditInvoiceClickListener implements View.OnClickListener {
    public final EditInvoice invoice;
    /**
     * 0 close, 1 calculator, 2 and 3 image pick with pickStamp true and false, 4 and 5 theme
     * screen; any other value saves.
     */
    public final int action;

    public EditInvoiceClickListener(EditInvoice invoice, int action) {
        this.action = action;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                this.invoice.finish();
                return;
            }
            case 1: {
                this.invoice.startActivity(new Intent(this.invoice, Calculator.class));
                return;
            }
            case 2:
                // Picking images is only available to GOLD users
                if (PrefUtil.prefEquals(invoice.prefs, "UserStatus", null, "GOLD")) {
                    // Set before the picker starts so it is in place when the result comes back;
                    // both image keys use request code 1 and identical intents, so this flag is
                    // all that separates them.
                    this.invoice.pickStamp = true;
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    this.invoice.startActivityForResult(intent, 1);
                } else {
                    // Non-GOLD users get the premium dialog instead and nothing is launched.
                    InvoiceHtml.showPremiumDialog(this.invoice, "TWO");
                }
                return;
            case 3:
                if (PrefUtil.prefEquals(invoice.prefs, "UserStatus", null, "GOLD")) {
                    this.invoice.pickStamp = false;
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("image/*");
                    this.invoice.startActivityForResult(intent, 1);
                } else {
                    InvoiceHtml.showPremiumDialog(this.invoice, "TWO");
                }
                return;
            case 4: {
                this.invoice.startActivity(new Intent(this.invoice, SelectTheme.class));
                return;
            }
            case 5: {
                // Same target as action 4.
                this.invoice.startActivity(new Intent(this.invoice, SelectTheme.class));
                return;
            }
            default:
                String invoiceInputText = invoice.titleInput.getText().toString();
                String payTimeInputText = invoice.payTimeInput.getText().toString();
                String shippingInputText = invoice.shippingInput.getText().toString();
                String taxInputText = invoice.taxInput.getText().toString();
                String fixNoteInputText = invoice.fixNoteInput.getText().toString();
                String message;

                // Checked in order and only the first empty field is reported; e.g. with both
                // title and tax empty, just the title message appears.
                if (invoiceInputText.isEmpty()) {
                    message = "عنوان فاکتور نباید خالی باشد لطفا یک عنوان پیش فرض انتخاب کنید.";
                } else if (payTimeInputText.isEmpty()) {
                    message = "مدت تسویه نباید خالی باشد، درصورت نیاز مقدار را به 1 روز تغییر دهید.";
                } else if (shippingInputText.isEmpty()) {
                    message = "هزینه خدمات و ارسال نمی\u200cتواند خالی باشد می\u200cتوانید مقدار را برار با 0 قرار دهید.";
                } else if (taxInputText.isEmpty()) {
                    message = "درصد مالیات نمی\u200cتواند خالی باشد می\u200cتوانید مقدار را برابر با 0 قرار دهید.";
                } else if (fixNoteInputText.isEmpty()) {
                    message = "متن پایین فاکتور نمی\u200cتواند خالی باشد.";
                } else {
                    // userProfile is loaded again before editing.
                    invoice.prefs = invoice.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editUserProfileEdit = invoice.prefs.edit();
                    // If stampPath or signPath is null, putString with a null value removes that
                    // key instead of storing text.
                    editUserProfileEdit.putString("_invoice_stamp", invoice.stampPath);
                    editUserProfileEdit.putString("_invoice_sign", invoice.signPath);
                    // The theme key is set to THEME-01 on every save from this screen.
                    editUserProfileEdit.putString("_invoice_theme", "THEME-01");
                    editUserProfileEdit.putString("InvoiceTitle", invoiceInputText);
                    editUserProfileEdit.putString("_invoice_payTime", payTimeInputText);
                    editUserProfileEdit.putString("_invoice_shipping", shippingInputText);
                    editUserProfileEdit.putString("InvoiceTax", taxInputText);
                    editUserProfileEdit.putString("_invoice_fix_note", fixNoteInputText);
                    // Each switch is stored as the text ON or OFF rather than as a boolean.
                    if (invoice.signSwitch.isChecked()) {
                        editUserProfileEdit.putString("_invoice_offon_sign", "ON");
                    } else {
                        editUserProfileEdit.putString("_invoice_offon_sign", "OFF");
                    }
                    if (invoice.logoSwitch.isChecked()) {
                        editUserProfileEdit.putString("_invoice_offon_logo", "ON");
                    } else {
                        editUserProfileEdit.putString("_invoice_offon_logo", "OFF");
                    }
                    if (invoice.stampSwitch.isChecked()) {
                        editUserProfileEdit.putString("_invoice_offon_stamp", "ON");
                    } else {
                        editUserProfileEdit.putString("_invoice_offon_stamp", "OFF");
                    }
                    if (invoice.payInfoSwitch.isChecked()) {
                        editUserProfileEdit.putString("_invoice_offon_payInfo", "ON");
                    } else {
                        editUserProfileEdit.putString("_invoice_offon_payInfo", "OFF");
                    }
                    if (invoice.qrSwitch.isChecked()) {
                        editUserProfileEdit.putString("_invoice_offon_QR", "ON");
                    } else {
                        editUserProfileEdit.putString("_invoice_offon_QR", "OFF");
                    }
                    // Checked selects METHOD-02, unchecked METHOD-01.
                    if (invoice.printMethodSwitch.isChecked()) {
                        editUserProfileEdit.putString("PDFGenerationSwitcher", "METHOD-02");
                    } else {
                        editUserProfileEdit.putString("PDFGenerationSwitcher", "METHOD-01");
                    }
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the values are visible to other screens even before the write
                    // finishes.
                    editUserProfileEdit.apply();
                    // The application context is used because the activity is finished on the next
                    // line.
                    MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "تنظیمات فاکتور ثبت شد.");
                    invoice.finish();
                    return;
                }
                // Reached only after a failed check, since the save path returns above; message
                // holds the text for the first empty field.
                MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, message);
        }
    }
}
