/*
 * Sets up a screen whose texts tell the user an Excel file is being extracted to the Downloads
 * folder, schedules a delayed DispatchRunnable, and picks a random CSV file name. columnHeaders
 * holds 20 Persian column titles describing invoice fields.
 */
package krt.invoice.maker.Activity.ExportDB;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import app.back.DispatchRunnable;

import helpers.PersianUtils;

import base.BaseActivity;

import krt.invoice.maker.R;

public class ExportExcel extends BaseActivity {

    public int randomNumber;
    /**
     * The default name is replaced in every onCreate.
     */
    public String fileName = "factorsazdb.csv";
    public static final String[] columnHeaders = { "شماره", "نام فاکتور", "شماره فاکتور", "هزینه حمل و نقل", "درصد مالیات", "تاریخ ایجاد", "وضعیت پرداخت", "درآمد/هزینه","تاریخ تسویه","نوع فاکتور","تخفیف","رند","پرداخت نقدی","پرداخت چکی","توضیحات فاکتور","اطلاعات طرف حساب","اطلاعات کالاها","بایگانی نشده است؟","اطلاعات بیشتر 1","اطلاعات بیشتر 2"};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_database);

        // The runnable gets code 26 and this activity and runs on the main thread 3000 ms after
        // creation.
        new Handler().postDelayed(new DispatchRunnable(26, ExportExcel.this), 3000);

        // Create random(id) file name
        randomNumber = PersianUtils.randomInt(100000, 1000000);
        // A draw of 123456 gives "Excel-123456.csv".
        fileName = "Excel-"+randomNumber+".csv";

        // activity_import_database must contain both ids, or the setText calls below throw
        // NullPointerException.
        TextView text_title = (TextView)findViewById(R.id.info_card_title);
        TextView text_des = (TextView)findViewById(R.id.info_card_des);
        text_title.setText("استخراج فایل اکسل");
        text_des.setText("فایل اکسل در پوشه دانلود ذخیره میشود.");

    }

}
