/*
 * Handles taps on the invoice-header screen, choosing one of four behaviours from the action code
 * fixed at construction. Codes 0 and 1 open the date picker for the invoice date or the pay date.
 * Code 2 checks the five text fields, saves them to the "UserProfile" preferences and closes the
 * screen. Any other code closes the screen.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import helpers.PersianUtils;

import krt.invoice.maker.Activity.AddInvoiceHeader;
import krt.invoice.maker.R;
import message.MessageHelper;

/**
 * رویداد کلیک روی دکمه‌های هدر فاکتور (شامل امروز، پرداخت، تایید و بازگشت).
 */
public final class HeaderClickListener implements View.OnClickListener {

	public final int action;
	public final AddInvoiceHeader header;

	public HeaderClickListener(AddInvoiceHeader header, int action) {
		this.action = action;
		this.header = header;
	}

	@Override
	public void onClick(View v) {
		// The tag passed to showTimePicker, "CURRENT" or "PAYTIME", tells MenuActionListener case
		// 0 which field to fill.
		switch (action) {
			case 0:
				// نمایش تاریخ امروز
				header.showTimePicker(String.valueOf(header.currentDate), "CURRENT");
				break;

			case 1:
				// نمایش تاریخ پرداخت
				header.showTimePicker(String.valueOf(header.currentPayTime), "PAYTIME");
				break;

			case 2:
				// تایید نمایش اطلاعات
				String title = header.invoiceTitle.getText().toString();
				String number = header.invoiceNumber.getText().toString();
				String tax = header.invoiceTax.getText().toString();
				String date = header.invoiceDate.getText().toString();
				String payTime = header.invoicePayTime.getText().toString();
				// All five fields must be non-empty, and a field of spaces counts as filled. If
				// any check fails, the screen stays open.
				if (!title.isEmpty() && !number.isEmpty() && !tax.isEmpty() && !date.isEmpty() && !payTime.isEmpty()) {
					// Each field is passed through toLatinDigits and joined with commas. Nothing
					// escapes a comma inside a field, so the title "A,B" produces six parts
					// instead of five.
					String combinedValue = PersianUtils.toLatinDigits(title) + "," + PersianUtils.toLatinDigits(number) + "," + PersianUtils.toLatinDigits(tax) + "," + PersianUtils.toLatinDigits(date) + "," + PersianUtils.toLatinDigits(payTime);
					header.preferences = header.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = header.preferences.edit();
					editor.putString("InvoiceHeader", combinedValue);
					// apply() writes in the background, so finish() on the next lines does not
					// wait for the write to reach disk.
					editor.apply();
					MessageHelper.show(header.getApplicationContext(), "S", "C", R.drawable.icons8_ok_125px, "اطاعات فاکتور جدید ویرایش شد.");
					header.finish();
				} else {
					MessageHelper.show(header.getApplicationContext(), "S", "C", R.drawable.icons8_cancel_125px, "تمام اطلاعات را وارد کنید.");
				}
				break;

			default:
				// بازگشت به صفحه قبل
				header.finish();
				break;
		}
	}
}
