/*
 * Reads four amount inputs from a settings dialog and checks them. It then saves them to the
 * "UserProfile" preferences under "InvoiceBottom" as one comma-joined string, refreshes the
 * invoice screen and closes the dialog. The amounts are written onto public fields of the
 * AddInvoice activity first, and every later step reads them back from there. The order of the
 * saved values follows the constructor: cash, check, discount, shipping.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import dialogs.ActionDialog;
import message.MessageHelper;
import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.R;

/**
 * The four fields are read in constructor order, and that order fixes where each amount lands in
 * the saved string.
 */
public final class BottomSettingsSaveListener implements View.OnClickListener {
    public final AddInvoice invoice;
    public final EditText firstField;
    public final EditText secondField;
    public final EditText thirdField;
    public final EditText fourthField;
    public final ActionDialog dialog;

    public BottomSettingsSaveListener(AddInvoice invoice, EditText firstField, EditText secondField, EditText thirdField, EditText fourthField, ActionDialog dialog) {
        this.invoice = invoice;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.fourthField = fourthField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The stripped text is assigned to the activity before any check, so a rejected click
        // still leaves the activity holding these values.
        invoice.bottomCashPayment = AmountTextWatcher.stripCommas(firstField.getText().toString());
        invoice.bottomCheckPayment = AmountTextWatcher.stripCommas(secondField.getText().toString());
        invoice.discountAmount = AmountTextWatcher.stripCommas(thirdField.getText().toString());
        invoice.shippingAmount = AmountTextWatcher.stripCommas(fourthField.getText().toString());

        // A field counts as missing if its text is empty after comma stripping, for example one
        // that held only commas.
        if (invoice.bottomCashPayment.isEmpty() || invoice.bottomCheckPayment.isEmpty() || invoice.discountAmount.isEmpty() || invoice.shippingAmount.isEmpty()) {
            MessageHelper.show(invoice.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "لطفا تمامی اطلاعات لازم را تکمیل کنید.");
            return;
        }

        // Discount and shipping are capped just under Integer.MAX_VALUE (2147483647), so
        // 2147483600 and above is rejected, as is a number too long for a long. Cash and check
        // amounts are not checked here.
        if (invoice.discountAmount.length() > 18 || invoice.shippingAmount.length() > 18
                || Long.parseLong(invoice.discountAmount) >= 2147483600 || Long.parseLong(invoice.shippingAmount) >= 2147483600) {
            MessageHelper.show(invoice.getApplicationContext(), "L", "C", R.drawable.icons8_cancel_125px, "عدد وارد شده بسیار بزرگ است! نرم‌افزار از اعداد خیلی بزرگ پشتیبانی نمی‌کند!");
            return;
        }

        // Each value goes through PersianUtils.toLatinDigits and is joined in fixed order, so
        // stripped values 1500, 0, 200 and 50 are stored as "1500,0,200,50".
        String finalCodes = helpers.PersianUtils.toLatinDigits(invoice.bottomCashPayment) + "," +
                helpers.PersianUtils.toLatinDigits(invoice.bottomCheckPayment) + "," +
                helpers.PersianUtils.toLatinDigits(invoice.discountAmount) + "," +
                helpers.PersianUtils.toLatinDigits(invoice.shippingAmount);

        // The preferences handle is reassigned on the activity, and the export listener reads the
        // same field.
        invoice.userProfilePrefs = invoice.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = invoice.userProfilePrefs.edit();
        editor.putString("InvoiceBottom", finalCodes);
        // apply() updates the in-memory preferences at once, so refreshInvoice below already
        // sees the new value even though the disk write is asynchronous.
        editor.apply();

        // The refresh runs while the dialog is still open, and it reads the value that apply() has
        // just put in memory.
        invoice.refreshInvoice();
        dialog.dismiss();
    }
}
