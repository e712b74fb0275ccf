/*
 * Builds a statistics dashboard from the invoice database. It shows table counts, income and
 * purchase totals for a month window, a percentage change against the previous window, a seven-day
 * sales line chart and a paged table of monthly report rows. onCreateView binds every view and
 * creates the preferences, database and date objects. It then calls Add_Rows to rebuild the Report
 * table, UpdateStrings to fill the texts and chart, and loadPage to show the first page. Scrolling
 * the outer NestedScrollView to its bottom loads further pages, and onResume re-runs
 * UpdateStrings. Add_Rows must run before loadPage, since loadPage only reads rows that Add_Rows
 * wrote.
 */
package krt.invoice.maker.Fragment;

import saman.zamani.persiandate.PersianDateFormat;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fragments.BaseFragment;

import helpers.PersianUtils;
import com.github.mikephil.charting.charts.LineChart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.ui.goods.ReportAdapter;
import app.ui.goods.ReportRecord;

import saman.zamani.persiandate.PersianDate;

import app.invoice.ui.InfoPopupClickListener;

import app.database.InvoiceDatabase;

import krt.invoice.maker.R;

/**
 * Fragment that also serves as the chart's value-selection listener; UpdateStrings registers it on
 * the chart each time the chart is set up.
 */
public class FM3 extends BaseFragment implements OnChartValueSelectedListener {

    public View rootView;
    public TextView chartHintText;
    /**
     * Totals refreshed by each UpdateStrings call from the row counts of the Invoice, Client and
     * Goods tables.
     */
    public int invoiceTotal = 0;
    public int clientTotal = 0;
    public int goodsTotal = 0;
    /**
     * Profit for the window from monthBefore(today) to today; it is the end value that the income
     * label counts up to.
     */
    public long monthIncome = 0;
    public long invoiceIncome = 0;
    public long invoiceExpense = 0;
    public Typeface typeface;
    /**
     * Sales of the day being read in the seven-day loop; once the loop ends it holds the value for
     * six days back.
     */
    public double dailyValue;
    public LineChart chart;
    public TextView invoiceIncomeText;
    public TextView invoiceExpenseText;
    public TextView invoiceCountText;
    public TextView clientCountText;
    public TextView goodsCountText;
    public TextView incomeText;
    public TextView percentageText;

    /**
     * Raw list of the seven daily sales as boxed doubles. It is filled newest first, then reversed
     * so index 0 is six days ago and index 6 is today.
     */
    public final ArrayList chart02Values = new ArrayList<>();
    public SharedPreferences preferences;
    public InvoiceDatabase reportDatabase;
    /**
     * Created once in onCreateView, so refreshes from onResume still count the seven chart days
     * back from that creation date.
     */
    public PersianDate dataProvider;
    public ReportAdapter reportAdapter;
    /**
     * Rows shown in the list. loadPage appends each page here, and the adapter is built on this
     * same list, so notifyDataSetChanged picks up the new rows.
     */
    public ArrayList reportRows;
    public static final int INITIAL_INDEX = 0;
    /**
     * Rows per page. With the 24 rows Add_Rows writes, the pages hold 18 and then 6 rows, and the
     * short second page sets lastPage.
     */
    public final int pageSize = 18;
    public int pageIndex = INITIAL_INDEX;
    /**
     * loading blocks a second loadPage while one is running; lastPage stops paging once a page
     * comes back short.
     */
    public boolean loading = false;
    public boolean lastPage = false;
    public RecyclerView itemsList;
    public NestedScrollView rootScrollView;

    /**
     * Empties the Report table and writes one row per month for 24 months, each with a distinct
     * client count, an invoice count and a profit. Deleting first keeps repeated calls from
     * stacking duplicate rows.
     */
    @Keep
    public void Add_Rows() {

        reportDatabase.getWritableDatabase().delete("Report", null, null);
        String x = PersianUtils.normalizeDate(PersianUtils.today());
        // Applies tenDaysBefore three times, normalizing between calls, to get the base date that
        // the month list counts back from.
        String Minus_One_Month = PersianUtils.normalizeDate(PersianUtils.tenDaysBefore(PersianUtils.normalizeDate(PersianUtils.tenDaysBefore(PersianUtils.normalizeDate(PersianUtils.tenDaysBefore(PersianUtils.normalizeDate(x)))))));
        ArrayList rows = new ArrayList();
        String[] Parts = Minus_One_Month.split("/");
        int year = Integer.parseInt(Parts[0]);
        int month = Integer.parseInt(Parts[1]);
        // Steps back one month before adding each row, so the first row is the month before the
        // base date. Example: a base of 1402/03/15 gives 1402/02/01, then 1402/01/01, then rolls
        // the year over to 1401/12/01.
        for (int i = 0; i < 24; i++) {

            if (month == 1) {
                year -= 1;
                month = 12;
            } else {
                month = month - 1;
            }

            String monthDate = String.format("%04d/%02d/%02d", year, month, 1);
            rows.add(monthDate);
        }

        // Each row date is the end of its range and monthBefore of it is the start; the report row
        // is stored under that start date.
        for (String AddRow : (ArrayList<String>) rows) {

            //تاریخ ابتدای ماه
            String startOfMonth = PersianUtils.monthBefore(PersianUtils.normalizeDate(AddRow));
            //تاریخ انتهای ماه
            String endOfMonth = AddRow;

            //سود ماه
            long monthIncomeFromSales = reportDatabase.day_profit_load(
                    PersianUtils.normalizeDate(startOfMonth),
                    PersianUtils.normalizeDate(endOfMonth));

            //تعداد صورتحساب‌های ماه
            int invoiceCountInMonth;
            // Counts invoices whose DATA string lies between the two normalized dates. The
            // comparison is textual, so it depends on zero-padded dates sorting the same way real
            // dates do.
            SQLiteDatabase db = reportDatabase.getReadableDatabase();
            String query = "SELECT COUNT(*) FROM Invoice WHERE DATA >= '" + PersianUtils.normalizeDate(startOfMonth)
                    + "' AND DATA <= '" + PersianUtils.normalizeDate(endOfMonth) + "'";
            try {
                // Execute the query and get the result
                Cursor cursor = db.rawQuery(query, null);
                // An empty cursor gives a count of 0, so the variable is always set before the
                // insert.
                if (cursor.moveToFirst()) {
                    invoiceCountInMonth = cursor.getInt(0);
                } else {
                    invoiceCountInMonth = 0;
                }
                cursor.close();
            } finally {
                // Close the database to release resources
                db.close();
            }

            //تعداد مشتریان متمایز ماه
            int clientAverageCount;
            String Today = PersianUtils.normalizeDate(startOfMonth);
            String date = PersianUtils.normalizeDate(endOfMonth);
            // Takes the year and month from the range start and counts distinct ClientList values
            // among invoices whose date begins with that prefix, e.g. '1402/01' for a start of
            // 1402/01/01.
            SQLiteDatabase db2 = reportDatabase.getReadableDatabase();
            String[] SelectedDate = Today.split("/");
            int year2 = Integer.parseInt(SelectedDate[0]);
            int month2 = Integer.parseInt(SelectedDate[1]);

            String query2 = "SELECT COUNT(DISTINCT ClientList) AS unique_clients FROM Invoice WHERE SUBSTR(Data, 1, 7) = '" + PersianUtils.normalizeDate(String.format("%04d/%02d", year2, month2)) + "'";
            try {
                // Execute the query and get the result
                Cursor cursor = db2.rawQuery(query2, null);
                if (cursor.moveToFirst()) {
                    clientAverageCount = cursor.getInt(0);

                } else {
                    clientAverageCount = 0;
                }
                cursor.close();
            } finally {
                // Close the database to release resources
                db2.close();
            }

            //ثبت در جدول گزارش
            String reportDate = PersianUtils.normalizeDate(startOfMonth);
            // Counts and income are stored as strings, and the remaining columns get empty
            // strings; loadPage later reads columns 1 to 4 by position.
            SQLiteDatabase writableDb = reportDatabase.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("Date", reportDate);
            values.put("ClientCount", String.valueOf(clientAverageCount));
            values.put("InvoiceCount", String.valueOf(invoiceCountInMonth));
            values.put("Income", String.valueOf(monthIncomeFromSales));
            values.put("DiscountAmount", "");
            values.put("TaxAmount", "");
            values.put("More1", "");
            values.put("More2", "");
            // A writable handle is opened and closed once for each of the 24 rows.
            writableDb.insert("Report", null, values);
            writableDb.close();
        }
    }

    /**
     * Refreshes every figure on the screen: table counts, monthly income and purchase totals, the
     * seven-day chart, the percentage change and the animated income label. It writes to the bound
     * views and looks the chart up through rootView, so it can only run after onCreateView has set
     * them.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Keep
    public void UpdateStrings() {

        this.invoiceTotal = reportDatabase.countRows("Invoice");
        this.clientTotal = reportDatabase.countRows("Client");
        this.goodsTotal = reportDatabase.countRows("Goods");

        long output = 0;
        //جمع درآمد ماه جاری
        SQLiteDatabase db = reportDatabase.getReadableDatabase();
        try {

            // Splits today's date into year and month to query from the first of this month to the
            // first of the next.
            String Date1 = PersianUtils.today();
            String[] DateSplit = Date1.split("/");
            String year = DateSplit[0];
            String month = DateSplit[1];

            // آماده‌سازی تاریخ‌ها
            String startDate = year + "/" + month + "/1";
            // The month string is not zero-padded here, so both dates pass through
            // InvoiceDatabase.padDateParts before the query. December rolls over, e.g. 2023/12 gives
            // an end of 2024/1/1.
            String endDate = year + "/" + (Integer.parseInt(month) + 1) + "/1";
            if (Integer.parseInt(month) == 12) {
                month = "1";
                year = String.valueOf(Integer.parseInt(year) + 1);
                endDate = year + "/" + month + "/" + "1";
            }

            // ساخت کوئری SQL
            String query = "SELECT SUM(Income) FROM Invoice WHERE DATA >= '" + PersianUtils.normalizeDate(InvoiceDatabase.padDateParts(startDate)) + "' AND DATA <= '" + PersianUtils.normalizeDate(InvoiceDatabase.padDateParts(endDate)) + "'";

            //اجرای دستور
            Cursor cursor = db.rawQuery(query, null);
            // When no rows match, output stays at 0.
            long sum = 0;

            // بررسی نتایج
            if (cursor.moveToFirst()) {
                sum = cursor.getLong(0);
                //جمع سود ماهانه
                output = sum;
            }
            cursor.close();

        } finally {
            db.close();
        }
        monthIncome = output;

        //=================================================================================================================

        //بخش محاسبه فروش ماه گذشته
        SQLiteDatabase db3 = reportDatabase.getReadableDatabase();
        try {
            String Date1 = PersianUtils.today();
            String[] DateSplit = Date1.split("/");
            String year = DateSplit[0];
            String month = DateSplit[1];

            // آماده‌سازی تاریخ‌ها
            String startDate = year + "/" + month + "/1";
            // Builds a range from the first of this month back to the first of the previous one.
            // January rolls back to December of the prior year, so 1403/01 gives an end of
            // 1402/12/1.
            String endDate = year + "/" + (Integer.parseInt(month) - 1) + "/1";
            if (Integer.parseInt(month) == 1 || month.equals("01")) {
                month = "12";
                year = String.valueOf(Integer.parseInt(year) - 1);
                endDate = year + "/" + month + "/" + "1";
            }

            // ساخت کوئری SQL
            String query3 = "SELECT SUM(Income) FROM Invoice WHERE DATA >= '" + InvoiceDatabase.padDateParts(startDate) + "' AND DATA <= '" + InvoiceDatabase.padDateParts(endDate) + "'";

            //اجرای دستور
            Cursor cursor = db3.rawQuery(query3, null);

            // بررسی نتایج
            if (cursor.moveToFirst()) {
                cursor.getLong(0);
            }
            cursor.close();
        } finally {
            db3.close();
        }

        //===========================================================================================================
        // تاریخ فعلی
        String Date = PersianUtils.normalizeDate(PersianUtils.today());
        // StartOfCurrentMonth is monthBefore(today) and EndOfCurrentMonth is monthBefore of that,
        // so the two windows compared below sit back to back.
        String StartOfCurrentMonth = PersianUtils.monthBefore(PersianUtils.normalizeDate(Date));
        String EndOfCurrentMonth = PersianUtils.monthBefore(PersianUtils.normalizeDate(StartOfCurrentMonth));
        //=======================درآمد ماه جاری و ماه گذشته=====================
        long IncomeThisMonth = reportDatabase.day_profit_load(PersianUtils.normalizeDate(StartOfCurrentMonth), PersianUtils.normalizeDate(Date));
        // Profit for the earlier window, used only as the baseline for the percentage.
        long IncomeLastMonth = reportDatabase.day_profit_load(PersianUtils.normalizeDate(EndOfCurrentMonth), PersianUtils.normalizeDate(StartOfCurrentMonth));
        monthIncome = reportDatabase.day_profit_load(PersianUtils.normalizeDate(StartOfCurrentMonth), PersianUtils.normalizeDate(Date));
        //=======================صورتحساب در ماه جاری و ماه گذشته=====================
        invoiceIncome = reportDatabase.load_header_sale(PersianUtils.normalizeDate(StartOfCurrentMonth), PersianUtils.normalizeDate(Date));
        // Sale and purchase totals over the same window as monthIncome.
        invoiceExpense = reportDatabase.load_header_purchase(PersianUtils.normalizeDate(StartOfCurrentMonth), PersianUtils.normalizeDate(Date));
        //صورتحساب هفت روز گذشته
        //نمودار آمار فروش روزانه تا 7 روز
        String Dateasli = PersianDateFormat.format(dataProvider, "Y/m/d");
        // UpdateStrings runs again from onResume(). Clearing keeps the list at exactly seven values, so
        // the chart never reads stale earlier days.
        if (!chart02Values.isEmpty()) {
            chart02Values.clear();
        }

        // Reads sales for today and the six days before it, one day at a time, passing the same
        // date as both ends of the range.
        String LastWeek[] = new String[7];
        for (int i = 0; i < 7; i++) {

            dailyValue = reportDatabase.load_header_sale(PersianUtils.normalizeDate(PersianUtils.daysBefore(Dateasli, i)), PersianUtils.normalizeDate(PersianUtils.daysBefore(Dateasli, i)));
            LastWeek[i] = String.valueOf(dailyValue);

            // Only today's value feeds the hint text, followed by the currency unit from
            // preferences.
            if (i == 0)
                chartHintText.setText("فروش امروز " + PersianUtils.formatNumber(String.valueOf(LastWeek[0])) + " " + preferences.getString("MonetaryUnit", null) + " است.");
            chart02Values.add(dailyValue);

        }

        //صورتحساب هفتگی
        chart = rootView.findViewById(R.id.chart1);
        // The chart and its typeface are looked up again on every call, including calls from
        // onResume.
        typeface = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/mb.ttf");

        // Reversing puts the oldest day first, matching the left-to-right order of the day labels
        // below.
        Collections.reverse(this.chart02Values);

        ArrayList<Entry> entries = new ArrayList<>();
        // Entry x values run from 0 to 6 and double as indexes into the day labels, so the label
        // list must keep exactly seven items.
        for (int i = 1; i < 8; i++) {
            // turn your data into Entry objects
            float val = Float.parseFloat(String.valueOf(chart02Values.get(i - 1)));
            entries.add(new Entry(i - 1, val));
        }

        // Styles the single series through its fields directly. The color lists are cleared first,
        // so only one line color and one circle color remain.
        LineDataSet dataSet = new LineDataSet(entries);
        dataSet.mDrawFilled = false;
        dataSet.mFillColor = Color.parseColor("#6b60c8");
        dataSet.mFillAlpha = 0;
        int lineColor = Color.parseColor("#6b60c8");
        if (dataSet.mColors == null) {
            dataSet.mColors = new ArrayList<>();
        }
        dataSet.mColors.clear();
        dataSet.mColors.add(lineColor);
        dataSet.mLineWidth = Utils.convertDpToPixel(3f);
        int circleColor = Color.parseColor("#6b60c8");
        if (dataSet.mCircleColors == null) {
            dataSet.mCircleColors = new ArrayList<>();
        }
        dataSet.mCircleColors.clear();
        dataSet.mCircleColors.add(circleColor);
        dataSet.mCircleRadius = Utils.convertDpToPixel(7f);
        dataSet.mDrawCircleHole = true;
        dataSet.mDrawValues = true;
        dataSet.mValueTextSize = Utils.convertDpToPixel(10f); // size
        int valueTextColor = Color.parseColor("#4B438E");
        ArrayList valueTextColors = dataSet.mValueColors;
        valueTextColors.clear();
        valueTextColors.add(valueTextColor);
        dataSet.mValueTypeface = typeface;
        // The same dash pattern, 10 px on and 5 px off, is used for the highlight line and the
        // legend form.
        dataSet.mHighlightDashPathEffect = new DashPathEffect(new float[]{10f, 5f}, 0);
        dataSet.mFormLineWidth = 2f;
        dataSet.mFormLineDashEffect = new DashPathEffect(new float[]{10f, 5f}, 0);
        dataSet.mFormSize = 19f;
        dataSet.mHighlightEnabled = true;

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        chart.setData(data);
        chart.getXAxis().mLabelRotationAngle = 20f;
        chart.getLegend().mEnabled = false;
        chart.getDescription().mEnabled = false;
        chart.getLegend().mEnabled = false;
        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);
        chart.setNoDataTextColor(Color.parseColor("#4B438E"));
        chart.setDrawGridBackground(false);
        chart.setOnChartValueSelectedListener(this);

        // animate the chart along the X axis
        ChartAnimator chartAnimator = chart.mAnimator;
        Easing.EasingFunction easing = Easing.EaseInOutCubic;
        // Animates the chart animator's phaseX property from 0 to 1 over 2.5 seconds. The
        // animator's own update listener redraws the chart on each step, so the line draws in from
        // left to right.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", new float[]{0f, 1f});
        animatorX.setInterpolator(easing);
        animatorX.setDuration(2500);
        animatorX.addUpdateListener(chartAnimator.mListener);
        animatorX.start();

        chart.setDrawingCacheBackgroundColor(Color.parseColor("#00FFFFFF"));
        chart.setBackgroundColor(getResources().getColor(R.color.fm_transparent));

        XAxis xAxis = chart.getXAxis();
        xAxis.mPosition = 2;
        xAxis.mGranularity = 1f;
        xAxis.mGranularityEnabled = true;
        xAxis.mDrawAxisLine = true;
        xAxis.mDrawGridLines = true;
        xAxis.mGridColor = Color.parseColor("#80433C7E");
        xAxis.mTypeface = typeface;
        xAxis.mTextColor = Color.parseColor("#4B438E");

        // Seven labels, from the oldest day on the left to yesterday and today on the right,
        // matching x indexes 0 to 6.
        ArrayList<String> days = new ArrayList<>();
        days.add("6 ر.پ");
        days.add("5 ر.پ");
        days.add("4 ر.پ");
        days.add("3 ر.پ");
        days.add("2 ر.پ");
        days.add("دیروز");
        days.add("امروز");

        xAxis.mAxisValueFormatter = new IndexAxisValueFormatter(days);
        xAxis.mCenterAxisLabels = false;

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.mDrawAxisLine = false;
        leftAxis.mDrawGridLines = false;
        leftAxis.mGranularity = 1.0f;
        leftAxis.mGranularityEnabled = true;
        leftAxis.mTypeface = typeface;
        leftAxis.mTextColor = Color.parseColor("#4B438E");
        leftAxis.mAxisLineWidth = 2f;
        leftAxis.mCenterAxisLabels = false;

        // Only the left Y axis is shown; invalidate redraws the chart with the new data and
        // styles.
        chart.getAxisRight().mEnabled = false;
        chart.invalidate();
        //درصد مقایسه مالیهمسایه ماه

        int y = Math.toIntExact(Math.round(IncomeThisMonth));
        int x = Math.toIntExact(Math.round(IncomeLastMonth));

        Integer output3;

        // Rounded percentage change from the earlier window to the current one. Example: 150
        // against 100 gives 50, shown as 50% more; 80 against 100 gives -20, shown as 20% less.
        // With a baseline of 0 and a positive current value, the double division gives infinity,
        // Math.round gives Long.MAX_VALUE and the int cast makes it -1, so the second branch
        // catches it. 0 against 0 gives NaN, which rounds to 0.
        output3  = (int) Math.round((((double) (y - x) / x) * 100));

        // A non-negative percentage shows the "more" wording. Last month's income of 0 gives no
        // ratio and is shown as 0% more. A drop switches to the purple and gold style and the
        // "less" wording with its size.
        if (output3 >= 0 && monthIncome >= 0) {
            percentageText.setText(PersianUtils.formatNumber(String.valueOf(output3)) + "% بیشتر از ماه گذشته");
        } else if (IncomeLastMonth == 0 && monthIncome >= 0) {
            percentageText.setText(PersianUtils.formatNumber(String.valueOf(0)) + "% بیشتر از ماه گذشته");
        } else {
            percentageText.setBackground(getResources().getDrawable(R.drawable.st_purple_circle));
            percentageText.setTextColor(getResources().getColor(R.color.st_gold_3));
            percentageText.setText(PersianUtils.formatNumber(String.valueOf(Math.abs(output3))) + "% کمتر از ماه گذشته");
        }

        // Counts are formatted with the Persian locale, so their digits and grouping follow that
        // locale.
        String invoiceCount = NumberFormat.getInstance(new Locale("fa")).format(this.invoiceTotal);
        invoiceCountText.setText(invoiceCount);

        String clientCount = NumberFormat.getInstance(new Locale("fa")).format(this.clientTotal);
        clientCountText.setText(clientCount);

        String goodsCount = NumberFormat.getInstance(new Locale("fa")).format(this.goodsTotal);
        goodsCountText.setText(goodsCount);

        // Values below Integer.MAX_VALUE - 7 count up from 0 over 2.1 seconds. Larger ones are
        // written at once, since ValueAnimator.ofInt works on ints.
        if (monthIncome < Integer.MAX_VALUE - 7) {
            int[] limites = new int[2];
            limites[0] = 0;
            // The income passes through a float and is rounded to give the animation's end value.
            float Int2 = monthIncome;

            try {
                limites[1] = Math.toIntExact(Math.round(Int2));
            } catch (Exception ignored) {
                incomeText.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(monthIncome))) + " " + preferences.getString("MonetaryUnit", null));
                limites = null;
            }

            if (limites != null) {
                try {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(limites);
                    valueAnimator.setDuration(2100);
                    // Each frame formats the current animated int with the Persian locale and
                    // appends the currency unit.
                    valueAnimator.addUpdateListener(valueAnimator1 -> incomeText.setText(NumberFormat.getInstance(new Locale("fa")).format(Integer.parseInt(valueAnimator1.getAnimatedValue().toString()) / (float) 1) + " " + preferences.getString("MonetaryUnit", null)));
                    valueAnimator.start();
                } catch (Exception ignored) {
                }
            }
        } else {
            // Income too large for an int animation is formatted and shown directly.
            incomeText.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(monthIncome))) + " " + preferences.getString("MonetaryUnit", null));
        }

        String Int22 = NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(invoiceIncome)));
        invoiceIncomeText.setText(Int22);

        String Int23 = NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(invoiceExpense)));
        invoiceExpenseText.setText(Int23);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.a_fm3, container, false);
        preferences = requireActivity().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        reportDatabase = new InvoiceDatabase(requireActivity());
        dataProvider = new PersianDate();

        incomeText = rootView.findViewById(R.id._txt_income);
        invoiceIncomeText = rootView.findViewById(R.id._txt_invoice_income);
        invoiceExpenseText = rootView.findViewById(R.id._txt_invoice_expense);
        invoiceCountText = rootView.findViewById(R.id._txt_invoice);
        clientCountText = rootView.findViewById(R.id._txt_clients);
        goodsCountText = rootView.findViewById(R.id._txt_goods);
        percentageText = rootView.findViewById(R.id._txt_more_percentage);
        TextView dateText = rootView.findViewById(R.id.fm3_icon01_text);
        chartHintText = rootView.findViewById(R.id._txt_chart_hint);

        TextView incomeUnit = rootView.findViewById(R.id.row_income_unit);
        TextView expenseUnit = rootView.findViewById(R.id.row_expense_unit);
        incomeUnit.setText(preferences.getString("MonetaryUnit", null));
        expenseUnit.setText(preferences.getString("MonetaryUnit", null));

        String dayName = null;
        String monthName = null;
        int dayNumber = 0;
        // If reading the calendar throws, the label falls back to the initial null names and day
        // 0.
        try {
             PersianDate calendar = new PersianDate();
             dayName = calendar.k[PersianDate.a(calendar)];
             monthName = calendar.c();
             dayNumber = calendar.d;
        } catch (Exception ignored) {
        }
        dateText.setText(dayName + " " + dayNumber + " " + monthName);
        ImageView nextPage = rootView.findViewById(R.id._next_data_in_chart);
        ImageView prevPage = rootView.findViewById(R.id._prev_data_in_chart);
        // Both chart arrows share one listener class and are told apart by its second argument: 0
        // for next and 1 for previous.
        nextPage.setOnClickListener(new InfoPopupClickListener(this, 0));
        prevPage.setOnClickListener(new InfoPopupClickListener(this, 1));


        itemsList = rootView.findViewById(R.id.ItemsList);
        itemsList.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        rootScrollView = rootView.findViewById(R.id.rootNest03);
        TextView currency = rootView.findViewById(R.id._report_currency);
        currency.setText("با واحد " + preferences.getString("MonetaryUnit", null));
        // Add_Rows must finish before loadPage reads the Report table, and reportRows must exist
        // before loadPage appends to it.
        Add_Rows();
        UpdateStrings();
        reportRows = new ArrayList<>();
        // On this first call reportAdapter is still null, so loadPage builds and sets an adapter
        // itself. The next two lines then build and set a fresh one on the same list.
        loadPage();
        reportAdapter = new ReportAdapter(requireActivity(), reportRows);
        itemsList.setAdapter(reportAdapter);
        // load the next page when the list is scrolled to the bottom
        rootScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires when the scroll offset equals the content height minus the viewport height,
            // which is the exact bottom; once the last page is in, loadPage's flags ignore further
            // calls.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                loadPage();
            }
        });


        return rootView;
    }

    @Override
    public final void onResume() {
        // Refreshes the figures each time the screen resumes. Any exception is swallowed, so a
        // failure leaves whatever the refresh had already written.
        called = true;
        try {
            UpdateStrings();
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends the next page of Report rows to reportRows and updates the list.
     */
    public final void loadPage() {
        if (!(loading || lastPage)) {
            loading = true;
            // pageIndex is raised before the offset is computed, so from INITIAL_INDEX 0 the first
            // page skips 0 rows and the second skips 18.
            pageIndex++;
            int skipCount = ((pageIndex - 1) * pageSize);
            SQLiteDatabase db = reportDatabase.getReadableDatabase();
            // Uses SQLite's LIMIT offset, count form to fetch one page.
            Cursor cursor = db.rawQuery("SELECT * FROM Report LIMIT " + skipCount + ", " + pageSize, null);

            ArrayList<ReportRecord> items = new ArrayList<ReportRecord>();
            if (cursor.moveToFirst()) {
                do {
                    // Retrieve column values by column index
                    String Date = cursor.getString(1);
                    String Client = cursor.getString(2);
                    String Invoice = cursor.getString(3);
                    String Income = cursor.getString(4);

                    items.add(new ReportRecord(Date, Client, Invoice, Income));
                } while (cursor.moveToNext());
            }
            cursor.close();

            reportRows.addAll(items);
            if (reportAdapter == null) {
                reportAdapter = new ReportAdapter(requireActivity(), reportRows);
                itemsList.setAdapter(reportAdapter);
            } else {
                reportAdapter.notifyDataSetChanged();
            }

            // A page shorter than pageSize, including an empty one, marks the end, so later scroll
            // events do nothing.
            if (items.size() < pageSize) {
                lastPage = true;
            }
            // loading is cleared here so that the next scroll to the bottom can fetch another
            // page.
            loading = false;
        }
    }

}
