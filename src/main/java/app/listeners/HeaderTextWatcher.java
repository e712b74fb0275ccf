/*
 * Reformats one invoice-header field on every text change by passing the field's whole text
 * through PersianUtils.toPersianDigits and writing it back. The action code picks the field. One
 * instance is meant to be attached to the one field its code selects, because it always rewrites
 * that field whatever the source of the event.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import helpers.PersianUtils;

import krt.invoice.maker.Activity.AddInvoiceHeader;

/**
 * کلاس منفرد برای قالب‌بندی فیلدهای هدر فاکتور هنگام تایپ.
 */
public final class HeaderTextWatcher implements TextWatcher {

    // بعد از ویرایش ارقام از اعمال مجدد تغییرات جلوگیری شود.
    /** 0 = number, 1 = Tax, 2 = Date, سایر مقادیر = PayTime **/
    public final int action;
    /**
     * The activity whose public EditText fields are rewritten.
     */
    public final AddInvoiceHeader header;
    // constructor
    public HeaderTextWatcher(AddInvoiceHeader header, int action) {
        this.action = action;
        this.header = header;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The whole current text is converted on every keystroke, not only the inserted characters.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (action) {
            case 0:
                String originalString = s.toString();
                String formattedString = PersianUtils.toPersianDigits(originalString);
                // setText fires onTextChanged again. Detaching first stops this watcher from
                // calling itself without end.
                header.invoiceNumber.removeTextChangedListener(this);
                header.invoiceNumber.setText(formattedString);
                // Moves the caret to the end. An edit made in the middle of the text therefore
                // leaves the caret at the end afterwards.
                header.invoiceNumber.setSelection(formattedString.length());
                // Re-attaches the watcher only after the text and caret are set, so later typing
                // is formatted again.
                header.invoiceNumber.addTextChangedListener(this);
                break;

            case 1:
                String originalString1 = s.toString();
                String formattedString1 = PersianUtils.toPersianDigits(originalString1);
                header.invoiceTax.removeTextChangedListener(this);
                header.invoiceTax.setText(formattedString1);
                header.invoiceTax.setSelection(formattedString1.length());
                header.invoiceTax.addTextChangedListener(this);
                break;

            case 2:
                String originalString2 = s.toString();
                String formattedString2 = PersianUtils.toPersianDigits(originalString2);
                header.invoiceDate.removeTextChangedListener(this);
                header.invoiceDate.setText(formattedString2);
                header.invoiceDate.setSelection(formattedString2.length());
                header.invoiceDate.addTextChangedListener(this);
                break;

            default:
                String originalString3 = s.toString();
                String formattedString3 = PersianUtils.toPersianDigits(originalString3);
                header.invoicePayTime.removeTextChangedListener(this);
                header.invoicePayTime.setText(formattedString3);
                header.invoicePayTime.setSelection(formattedString3.length());
                header.invoicePayTime.addTextChangedListener(this);
                break;

        }
    }

    /**
     * Not used: all the work happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
