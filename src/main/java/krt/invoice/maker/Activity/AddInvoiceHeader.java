/*
 * Lets the user set or edit an invoice header: title, number, tax, issue date and pay-by date.
 * onCreate first fills the fields from the "UserProfile" preferences, today's date and the invoice
 * row count. It then attaches a HeaderTextWatcher to number, tax and both dates, and click
 * handlers to the two date rows, save and back. For an "UPDATE" task the intent's values replace
 * those first values and the number is locked. showTimePicker opens a bottom sheet whose day,
 * month and year steppers act on this activity's day, month and year fields, and it hands the
 * caller's key to the save handler.
 */
package krt.invoice.maker.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helpers.PersianUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import base.BaseActivity;

import app.listeners.HeaderClickListener;
import app.listeners.NumberStepListener;
import app.listeners.MenuActionListener;
import app.listeners.HeaderTextWatcher;

import java.util.Objects;

import krt.invoice.maker.R;

import dialogs.ActionDialog;

import app.database.InvoiceDatabase;

public class AddInvoiceHeader extends BaseActivity {

    /**
     * "_invoice_payTime" must be present here and must parse as an integer, or onCreate throws.
     */
    public SharedPreferences preferences;
    public EditText invoiceTitle, invoiceNumber, invoiceTax, invoiceDate, invoicePayTime;
    public RelativeLayout dateLayout, payTimeLayout;
    /**
     * Both are reassigned in onCreate before use, so their initial values are never shown.
     */
    public String currentDate = "1402/12/12", currentPayTime = "1403/01/13";
    /**
     * Working date shared with the picker: showTimePicker overwrites all three, and each
     * NumberStepListener receives this activity.
     */
    public int day = 1, month = 1, year = 1350;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_editor);
        preferences = getSharedPreferences("UserProfile", MODE_PRIVATE);
        invoiceTitle = findViewById(R.id._bs_edit_invoice_title);
        invoiceNumber = findViewById(R.id._bs_edit_invoice_number);
        invoiceTax = findViewById(R.id._bs_edit_invoice_tax);
        invoiceDate = findViewById(R.id._bs_edit_invoice_date);
        invoicePayTime = findViewById(R.id._bs_edit_invoice_PayTime);
        dateLayout = findViewById(R.id.clickable_date_layout);
        payTimeLayout = findViewById(R.id.clickable_payTime_layout);
        currentDate = PersianUtils.today();
        String payed = preferences.getString("_invoice_payTime", null);
        Objects.requireNonNull(payed);
        // The stored value is a day count, so the pay-by date is that many days after today;
        // non-numeric text makes parseInt throw NumberFormatException.
        currentPayTime = PersianUtils.daysFromToday(Integer.parseInt(payed));
        invoiceTitle.setText(preferences.getString("InvoiceTitle", null));
        InvoiceDatabase db = new InvoiceDatabase(this);
        int count = db.countRows("Invoice");

        // Proposes one more than the number of rows in "Invoice"; for example, 41 stored rows give
        // 42.
        invoiceNumber.setText(PersianUtils.toPersianDigits(String.valueOf(count + 1)));
        invoiceTax.setText(PersianUtils.toPersianDigits(preferences.getString("InvoiceTax", null)));
        invoiceDate.setText(PersianUtils.toPersianDigits(currentDate));
        invoicePayTime.setText(PersianUtils.toPersianDigits(currentPayTime));
        // The watchers are attached before the UPDATE branch, so the setText calls there also pass
        // through them.
        invoiceNumber.addTextChangedListener(new HeaderTextWatcher(this, 0));
        invoiceTax.addTextChangedListener(new HeaderTextWatcher(this, 1));
        invoiceDate.addTextChangedListener(new HeaderTextWatcher(this, 2));
        invoicePayTime.addTextChangedListener(new HeaderTextWatcher(this, 3));
        dateLayout.setOnClickListener(new HeaderClickListener(this, 0));
        payTimeLayout.setOnClickListener(new HeaderClickListener(this, 1));
        Intent intent = getIntent();
        String task = intent.getStringExtra("TASK");
        // A missing "TASK" throws NullPointerException; any value other than "UPDATE" keeps the
        // first values.
        Objects.requireNonNull(task);
        if (task.equals("UPDATE")) {
            invoiceTitle.setText(intent.getStringExtra("xTitle"));
            invoiceNumber.setText(intent.getStringExtra("xNumber"));
            // While an existing invoice is being edited, the number field takes no clicks or
            // focus.
            invoiceNumber.setClickable(false);
            invoiceNumber.setFocusable(false);
            invoiceTax.setText(intent.getStringExtra("xTax"));
            invoiceDate.setText(intent.getStringExtra("xDate"));
            invoicePayTime.setText(intent.getStringExtra("xPayTime"));
        }
        FloatingActionButton FAB = findViewById(R.id.FAB_save_data);
        FAB.setOnClickListener(new HeaderClickListener(this, 2));
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new HeaderClickListener(this, 3));
    }

    /**
     * date is split on '/' into year, month and day, in that order; fewer than three parts or
     * non-numeric parts throw. key is passed unchanged to MenuActionListener along with the
     * dialog.
     */
    public final void showTimePicker(String date, String key) {
        ActionDialog bottomSheetDialog = new ActionDialog(this);
        View bsView = LayoutInflater.from(this).inflate(R.layout.bs_invoice_header_time_picker, findViewById(R.id.bottom_sheet_container));
        Window window = bottomSheetDialog.getWindow();
        Objects.requireNonNull(window);
        // Resize mode lets the window shrink for the soft keyboard so the sheet's controls stay
        // reachable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // behavior can be null until ensureBehavior runs, and setState on it would then throw
        // NullPointerException.
        if (bottomSheetDialog.behavior == null) {
            bottomSheetDialog.ensureBehavior();
        }
        bottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        ImageView plusDay = bsView.findViewById(R.id.plus_day);
        ImageView minusDay = bsView.findViewById(R.id.minus_day);
        ImageView plusMonth = bsView.findViewById(R.id.plus_month);
        ImageView minusMonth = bsView.findViewById(R.id.minus_month);
        ImageView plusYear = bsView.findViewById(R.id.plus_year);
        ImageView minusYear = bsView.findViewById(R.id.minus_year);
        TextView dateD = bsView.findViewById(R.id.date_days);
        TextView dateM = bsView.findViewById(R.id.date_month);
        TextView dateY = bsView.findViewById(R.id.date_year);
        String[] splitDate = date.split("/");
        year = Integer.parseInt(splitDate[0]);
        month = Integer.parseInt(splitDate[1]);
        day = Integer.parseInt(splitDate[2]);
        dateD.setText(String.valueOf(day));
        dateM.setText(String.valueOf(month));
        dateY.setText(String.valueOf(year));
        minusDay.setOnClickListener(new NumberStepListener(this, dateD, 0));
        plusDay.setOnClickListener(new NumberStepListener(this, dateD, 1));
        minusMonth.setOnClickListener(new NumberStepListener(this, dateM, 2));
        plusMonth.setOnClickListener(new NumberStepListener(this, dateM, 3));
        minusYear.setOnClickListener(new NumberStepListener(this, dateY, 4));
        plusYear.setOnClickListener(new NumberStepListener(this, dateY, 5));
        Button saveChanges = bsView.findViewById(R.id._bs_save_changes);
        saveChanges.setOnClickListener(new MenuActionListener(this, key, bottomSheetDialog));
        // The content is set only after every child view is wired, and show comes last.
        bottomSheetDialog.setContentView(bsView);
        bottomSheetDialog.show();
    }
}
