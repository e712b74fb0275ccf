package app.listeners;

import android.view.View;
import android.widget.TextView;

import krt.invoice.maker.Activity.AddInvoiceHeader;

// کلاس برای رویداد های کلیک روی تقویم هدر فاکتور.
public final class NumberStepListener implements View.OnClickListener {

	/**
	 * 0 and 1 step the day down and up, 2 and 3 the month, 4 steps the year down, and any other
	 * value steps it up.
	 */
	public final int action;
	public final TextView display;
	public final AddInvoiceHeader header;

	public NumberStepListener(AddInvoiceHeader header, TextView display, int action) {
		this.action = action;
		this.header = header;
		this.display = display;
	}


	@Override
	public void onClick(View v) {
		switch (action) {

			// The guards keep day in 1..31 and month in 1..12, as long as the start value is
			// already in range; the display is refreshed even when the value did not move.
			case 0:
				// کم کردن روز
				if (header.day >= 2) {
					header.day--;
				}
				display.setText(String.valueOf(header.day));
				break;

			case 1:
				// زیاد کردن روز
				if (header.day <= 30) {
					header.day++;
				}
				display.setText(String.valueOf(header.day));
				break;

			case 2:
				// کم کردن ماه
				if (header.month >= 2) {
					header.month--;
				}
				display.setText(String.valueOf(header.month));
				break;

			case 3:
				// زیاد کردن ماه
				if (header.month <= 11) {
					header.month++;
				}
				display.setText(String.valueOf(header.month));
				break;

			// The year bounds are 1349 and 1451 because the check runs before the step: 1350 may
			// still drop to 1349 and 1450 may still rise to 1451.
			case 4:
				// کم کردن سال
				if (header.year >= 1350){
					header.year--;
				}
				display.setText(String.valueOf(header.year));
				break;

			default:
				// زیاد کردن سال
				if (header.year <= 1450){
					header.year++;
				}
				display.setText(String.valueOf(header.year));
				break;
		}
	}
}
