/*
 * Drives a dashboard screen built from the local invoice database and the UserProfile preferences.
 * It shows a paged invoice list, this month's profit against the month before, the sales and
 * purchase totals, a special-offer countdown and the premium status, and it sends a summary to the
 * server when a network is available. onCreateView binds every view before it calls setupList and
 * UpdateStrings, then builds the sync request from the income values UpdateStrings has just
 * filled. onResume resets the paging fields and rebuilds both parts. loadNextPage appends to the
 * same items list the adapter shows.
 */
package krt.invoice.maker.Fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.goods.InvoiceAdapter;

import security.KeyConverter;

import com.airbnb.lottie.LottieAnimationView;
import helpers.PersianUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import connectivity.NetworkUtils;

import counter.CounterUpdateListener;

import app.database.InvoiceDatabase;

import http.multipart.RequestParams;

import fragments.BaseFragment;

import helpers.PermissionHelper;
import helpers.PrefUtil;

import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import krt.invoice.maker.Activity.AddInvoice;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

import app.invoice.listeners.ClickHandler;
import app.invoice.listeners.RequestCallback;

import app.invoice.ui.InvoiceMenuListener;

import message.MessageHelper;

import http.HttpClient;
import http.HttpRequest;

import scroll.ScrollListener;

import tasks.CountdownTask;

public class FM1 extends BaseFragment {
    /**
     * Passed as the last argument of every listInvoices page query.
     */
    public final String payTimeKey = "PAY_TIME";
    /**
     * Replaced in onCreateView by the SpecialOfferTime preference, which is parsed as epoch
     * milliseconds of the offer deadline.
     */
    public String offerTime = "120000"; // 1000 * 60 * 2
    public boolean offerValid = true;
    // The TASK of the invoice whose opening waits for the storage permission.
    public String pendingTask;


    /**
     * Filled by UpdateStrings; onCreateView sends them to the server as "previous,current", for
     * example "1000,1200".
     */
    public long income = 0, previousIncome = 0;
    public long invoiceIncome = 0, invoiceExpense = 0;
    public static final int ZERO_CONST = 0;

    public View rootView;
    public CountdownTask countdownTask;
    /**
     * The list the adapter displays; loadNextPage appends each page to it.
     */
    public ArrayList items;
    public InvoiceDatabase invoiceDb;
    public TextView countdownText, incomeText, invoiceIncomeText, invoiceExpenseText, percentageText;
    public Handler handler;
    public SharedPreferences userPrefs;
    public InvoiceAdapter adapter;
    public NestedScrollView scrollView;
    public RecyclerView itemsList;
    public LottieAnimationView emptyListAnimation;
    /**
     * Paging state for loadNextPage: pageIndex counts the pages already requested, and reachedEnd
     * stops further queries once a short page comes back.
     */
    public int pageIndex = ZERO_CONST;
    public int pageSize = 15;
    public boolean loading = false;
    public boolean reachedEnd = false;

    private static final String[] DATE_FORMATS = new String[] {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
            "yyyy/MM/dd",
            "MM/dd/yyyy"
    };

    // Days from today until the given date, or 5000 if the date can't be parsed
    public static int daysUntil(String input) {
        String pattern = null;
        long diff = 0;
        int count = 0;
        try {
            pattern = DATE_FORMATS[0];
            // The pattern includes the time fields, so the input has to carry hours, minutes and
            // seconds. A bare date fails to parse and takes the 5000 path.
            LocalDate targetDate = LocalDate.parse(input, DateTimeFormatter.ofPattern(pattern));
            LocalDate now = LocalDate.now();
            // Counts whole days and gives a negative value when the target lies in the past; a
            // target ten days ahead gives 10.
            diff = ChronoUnit.DAYS.between(now, targetDate);
        } catch (DateTimeParseException ignored) {
            count = 5000;
        }
        // The 5000 value is at or above onCreateView's 731-day threshold, so an unparseable expiry
        // is shown as ∞.
        return count == 5000 ? (count) : ((int) diff);
    }

    @Keep
    public void updateCountdown(Date offerTime) {
        Date currentDateTime = new Date();
        // The offer date is an absolute deadline, so the remaining time is recomputed on each tick
        // rather than decremented.
        long remainingTime = offerTime.getTime() - currentDateTime.getTime();
        if (remainingTime <= 0) {
            try {
                countdownText.setText("مهلت به اتمام رسید!");
                // The flag written here makes the next onCreateView skip the countdown and show
                // the expired text straight away. The catch swallows failures such as
                // requireContext throwing on a detached fragment.
                userPrefs = requireContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = userPrefs.edit();
                editor.putBoolean("isOfferValid", false);
                editor.apply();
            } catch (Exception ignored) {
            }
        } else {
            // Only the hours reach the text. For example, 7,200,000 ms left gives 7,200 s, which
            // is 2 hours and is shown as 02 in Persian digits.
            long hours = remainingTime / 1000 / 3600;
            long minutes = (remainingTime / 1000 % 3600) / 60;
            long seconds = (remainingTime / 1000) % 60;
            String timeText = String.format(Locale.getDefault(), "تخفیف ویژه تا %02d ساعت دیگر", hours);
            try {
                countdownText.setText(PersianUtils.toPersianDigits(String.valueOf(timeText)));
            } catch (Exception ignored) {
            }
            // دوباره بعد از ۱ ثانیه اجرا شود
            handler.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 2 is the request code openAddInvoice uses when asking for storage write permission;
        // a grant opens the invoice it was asked for. An empty grantResults, as after a cancelled
        // dialog, counts as denied.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAddInvoice(pendingTask);
                } else {
                    MessageHelper.show(requireContext(), "L", "C", R.drawable.icons8_cancel_125px, "مجوز توسط کاربر تایید نشد! از طریق تنظیمات نرم افزار میتوانید مجوز را تایید کنید.");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        called = true;
        // The paging fields must be reset: a leftover reachedEnd would make loadNextPage return at
        // once, and a leftover pageIndex would skip the first pages.
        pageIndex = 0;
        pageSize = 15;
        loading = false;
        reachedEnd = false;
        // The adapter is detached and the old list emptied before setupList builds a fresh list
        // and adapter from page 0.
        itemsList.setAdapter(null);
        if (items != null) {
            items.clear();
        }
        setupList();
        // Reloads the profit and totals so that invoices added on another screen are reflected.
        UpdateStrings();
    }


    public final void openAddInvoice(String type) {
        // From Android 11 (R) on, the storage permission is not checked. Below that, the screen
        // opens only when the permission is already granted. Otherwise the permission is requested
        // and the screen opens from onRequestPermissionsResult once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent newActivity = new Intent(getActivity(), AddInvoice.class);
            newActivity.putExtra("TASK", type);
            startActivity(newActivity);
        } else {
            int writeStoragePermission = PermissionHelper.check(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // Saved because the permission result carries only the request code, and case 2
                // there reads this field back to open the right screen.
                pendingTask = type;
                PermissionHelper.request(requireContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                Intent newActivity = new Intent(getActivity(), AddInvoice.class);
                newActivity.putExtra("TASK", type);
                startActivity(newActivity);
            }
        }
    }

    public final void setupList() {
        items = new ArrayList();
        // The first page is loaded at offset 0 into the new list. The adapter created just below
        // then replaces the one loadNextPage may have set.
        loadNextPage();
        adapter = new InvoiceAdapter(getActivity(), items);
        itemsList.setAdapter(adapter);

        scrollView.setOnScrollChangeListener(new ScrollListener(19, this));
        // The empty-list animation depends only on this first page and is not updated when later
        // pages arrive.
        emptyListAnimation.setVisibility(items.size() < 1 ? View.VISIBLE : View.GONE);
    }

    public final void loadNextPage() {
        // Skips the query while a load is running or after a short page has marked the end.
        if (loading || reachedEnd) return;
        loading = true;
        // The post-increment takes the offset before advancing: the first call reads offset 0 and
        // the second reads offset 15. With exactly 15 invoices in total, it is the second, empty
        // page that sets reachedEnd.
        ArrayList newItems = invoiceDb.listInvoices(pageIndex++ * pageSize, pageSize, payTimeKey);
        items.addAll(newItems);
        if (adapter == null) {
            adapter = new InvoiceAdapter(getActivity(), items);
            itemsList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // اگر داده‌ای که برگشت کمتر از pageSize بود یعنی دیگر صفحه‌ای نداریم
        if (newItems.size() < pageSize) {
            reachedEnd = true;
        }
        loading = false;
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Keep
    public void UpdateStrings() {
        // The windows are rolling: Year1 is one month before today and Year2 one month before
        // that. The current period runs from Year1 to today and the previous one from Year2 to
        // Year1.
        String __TIME__ = PersianUtils.normalizeDate(PersianUtils.today());

        String Year1 = PersianUtils.monthBefore(PersianUtils.normalizeDate(__TIME__));
        String Year2 = PersianUtils.monthBefore(PersianUtils.normalizeDate(Year1));

        long _cInc = invoiceDb.day_profit_load(PersianUtils.normalizeDate(Year1), PersianUtils.normalizeDate(__TIME__));
        long _pInc = invoiceDb.day_profit_load(PersianUtils.normalizeDate(Year2), PersianUtils.normalizeDate(Year1));
        // These repeat the two queries above. Because the sync block in onCreateView sends income
        // and previousIncome, this method must run before it.
        income = invoiceDb.day_profit_load(PersianUtils.normalizeDate(Year1), PersianUtils.normalizeDate(__TIME__));
        previousIncome = invoiceDb.day_profit_load(PersianUtils.normalizeDate(Year2), PersianUtils.normalizeDate(Year1));
        // Totals of sale and purchase invoice headers over the current month's window only.
        invoiceIncome = invoiceDb.load_header_sale(PersianUtils.normalizeDate(Year1), PersianUtils.normalizeDate(__TIME__));
        invoiceExpense = invoiceDb.load_header_purchase(PersianUtils.normalizeDate(Year1), PersianUtils.normalizeDate(__TIME__));
        // Math.toIntExact throws ArithmeticException when a rounded profit falls outside the int
        // range, and nothing here catches it.
        int f1 = Math.toIntExact(Math.round(_cInc));
        int f2 = Math.toIntExact(Math.round(_pInc));
        int Sub = (f1 - f2);

        // If the previous period's profit f2 is 0, the division gives Infinity or NaN, and the
        // rounded int becomes -1 or 0. For example, a current profit of 1,200 against 0 gives -1,
        // while 0 against 0 gives 0; both are shown as 0% more.
        double p_ = (double) Sub / f2;
        double f_ = p_ * 100;
        int v_ = (int) Math.round(f_);
        int v_s = Integer.valueOf(v_);

        // The first branch is taken only when the change is not negative. The second one takes a
        // previous profit of 0. A drop shows its size in the "less" branch. Worked cases: 1,200
        // against 1,000 gives 200 / 1,000 = 0.2, shown as 20 more; 800 against 1,000 as 20 less.
        if ((v_s >= 0) && (income >= 0)) {
            percentageText.setText(PersianUtils.formatNumber(String.valueOf(v_s)) + "% بیشتر از ماه گذشته");
        } else if ((_pInc == 0) && (income >= 0)) {
            percentageText.setText(PersianUtils.formatNumber(String.valueOf(0)) + "% بیشتر از ماه گذشته");
        } else {
            // Only this branch changes the background and text colour; the other two branches set
            // the text alone.
            percentageText.setBackground(getResources().getDrawable(R.drawable.st_purple_circle));
            percentageText.setTextColor(getResources().getColor(R.color.st_gold_3));
            percentageText.setText(PersianUtils.formatNumber(String.valueOf(Math.abs(v_s))) + "% کمتر از ماه گذشته");
        }


        // افکت شمارنده عددی
        if (income < 2147483640) {
            try {
                int startValue = ZERO_CONST;
                int endValue = Math.toIntExact(Math.round(income));
                ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
                animator.setDuration(2100);
                animator.addUpdateListener(new CounterUpdateListener(1, this));
                animator.start();
            } catch (Exception ignored) {
            }
        } else {
            // The Persian-locale NumberFormat groups the digits, and the unit is appended from the
            // MonetaryUnit preference.
            incomeText.setText(String.valueOf(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(income))) + " " + userPrefs.getString("MonetaryUnit", null)));
        }

        // These two totals are shown as plain grouped numbers; the unit is shown in the separate
        // row_income_unit and row_expense_unit views set in onCreateView.
        invoiceIncomeText.setText(String.valueOf(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(invoiceIncome)))));
        invoiceExpenseText.setText(String.valueOf(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(invoiceExpense)))));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.a_fm1, container, false);
        emptyListAnimation = rootView.findViewById(R.id.EmptyList);
        // userPrefs must be set here, before UpdateStrings, which reads MonetaryUnit from it for
        // large incomes.
        userPrefs = requireContext().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
        invoiceDb = new InvoiceDatabase(getActivity());

        FloatingActionButton fab_bt = rootView.findViewById(R.id.FAB_add_invoice);
        fab_bt.setOnClickListener(new InvoiceMenuListener(this, 0));


        // ----------------------------------------
        // Views Declaration


        ImageView fm1_icon01 = rootView.findViewById(R.id.fm1_icon01);
        RelativeLayout fm1_icon02 = rootView.findViewById(R.id.fm1_icon02);
        RelativeLayout fm1_icon03 = rootView.findViewById(R.id.fm1_icon03);

        TextView row_income_unit = rootView.findViewById(R.id.row_income_unit);
        TextView row_expense_unit = rootView.findViewById(R.id.row_expense_unit);
        row_income_unit.setText(userPrefs.getString("MonetaryUnit", null));
        row_expense_unit.setText(userPrefs.getString("MonetaryUnit", null));


        CardView fm1_icon02_card = rootView.findViewById(R.id.fm1_premium_card);
        fm1_icon01.setOnClickListener(new InvoiceMenuListener(this, 1));
        fm1_icon02_card.setOnClickListener((new InvoiceMenuListener(this, 2)));
        // GOLD users get the remaining-days badge in place of the premium card and icon01; every
        // other status gets the reverse.
        if (Objects.equals(userPrefs.getString("UserStatus", null), "GOLD")) {
            fm1_icon02_card.setVisibility(View.GONE);
            fm1_icon01.setVisibility(View.GONE);
            fm1_icon02.setVisibility(View.VISIBLE);
            fm1_icon03.setVisibility(View.VISIBLE);
            final TextView fm1_icon02_text = rootView.findViewById(R.id.fm1_icon02_text);
            // An empty ExpireDate leaves the badge text unchanged. Otherwise 731 days or more,
            // including the unparseable 5000 case, shows ∞, and anything lower shows the day count
            // in Persian digits.
            if (!Objects.equals(userPrefs.getString("ExpireDate", null), "")) {
                if (Integer.parseInt(String.valueOf(daysUntil(userPrefs.getString("ExpireDate", null)))) >= 731) {
                    try {
                        fm1_icon02_text.setText("∞");
                    } catch (Exception ignored) {
                        fm1_icon02_text.setText("+");
                    }
                } else {
                    fm1_icon02_text.setText(PersianUtils.toPersianDigits(String.valueOf(daysUntil(userPrefs.getString("ExpireDate", null)))));
                }
            }
        } else {
            fm1_icon02_card.setVisibility(View.VISIBLE);
            fm1_icon01.setVisibility(View.VISIBLE);
            fm1_icon02.setVisibility(View.GONE);
            fm1_icon03.setVisibility(View.GONE);
        }

        // These must be bound before UpdateStrings runs further down, since it writes to all four.
        incomeText = rootView.findViewById(R.id._txt_income);
        invoiceIncomeText = rootView.findViewById(R.id._txt_invoice_income);
        invoiceExpenseText = rootView.findViewById(R.id._txt_invoice_expense);
        percentageText = rootView.findViewById(R.id._txt_more_percentage);
        countdownText = rootView.findViewById(R.id.SpecialOfferCountDown);

        scrollView = rootView.findViewById(R.id.rootNest01);
        itemsList = rootView.findViewById(R.id.ItemsList);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        itemsList.setLayoutManager(manager);

        // ----------------------------------------
        offerTime = userPrefs.getString("SpecialOfferTime", null);
        offerValid = userPrefs.getBoolean("isOfferValid", true);
        // SpecialOfferTime holds the deadline in epoch milliseconds.
        long _OfferTimeFinal = Long.parseLong(offerTime);
        Date offerDate = new Date(_OfferTimeFinal); // زمان نهایی
        // isOfferValid defaults to true, so the countdown runs until updateCountdown first sees
        // the deadline passed and stores false.
        if (offerValid) {
            handler = new Handler();
            countdownTask = new CountdownTask(this, 19, offerDate);
            // The first tick is posted without delay; later ticks are reposted from
            // updateCountdown every second.
            handler.post(countdownTask);
        } else {
            countdownText.setText("مهلت به اتمام رسید!");
        }
        // ----------------------------------------
        ImageView tutorialCloseButton = rootView.findViewById(R.id.tutorial_card_close);
        CardView tutorialCard = rootView.findViewById(R.id.card_tutorial);

        if (PrefUtil.prefEquals(userPrefs, "isTutorialVideoWatched", null, "TRUE")) {
            tutorialCard.setVisibility(View.GONE);
        }

        tutorialCard.setOnClickListener(new InvoiceMenuListener(this, 3));
        tutorialCloseButton.setOnClickListener(new ClickHandler(this, 8, tutorialCard));
        // ----------------------------------------

        setupList();
        UpdateStrings();

        if (NetworkUtils.isNetworkAvailable(requireContext())) {

            // Sync User Info with Server
            String _api_uri = null;
            try {
                // If either conversion throws, _api_uri stays null and the request below is still
                // built with it.
                _api_uri = (KeyConverter.convert(AppValues.app_api_uri) + KeyConverter.convert(AppValues.app_api_ver) + "UpdateUserInfo.php");
            } catch (Exception ignored) {
            }
            HttpRequest request = new HttpRequest(_api_uri);
            request.timeout = 7500;
            RequestParams params = new RequestParams();
            try {
                params.put("TOKEN", KeyConverter.convert(AppValues.app_token));
            } catch (Exception ignored) {
            }
            params.put("TASK", "ALL");
            params.put("DEVICE_ID", userPrefs.getString("UserDeviceID", null));
            params.put("NAME", userPrefs.getString("_store_name", null));
            params.put("PHONE", userPrefs.getString("_store_phone", null));
            params.put("ADRS", userPrefs.getString("_store_adrs", null));
            params.put("CURRENCY", userPrefs.getString("MonetaryUnit", null));
            // Sends both monthly profits as one comma-joined value, previous first.
            params.put("INCOME", (previousIncome + "," + income));
            // These three counts are always sent as zero.
            params.put("CLIENT_COUNT", String.valueOf(ZERO_CONST));
            params.put("GOODS_COUNT", String.valueOf(ZERO_CONST));
            params.put("INVOICE_COUNT", String.valueOf(ZERO_CONST));
            request.params = params;

            HttpClient httpClient = HttpClient.getInstance();
            // Sent only when a network is available; onCreateView returns the view without waiting
            // for the response.
            httpClient.send(request, new RequestCallback(2, this));
        }


        return rootView;
    }

}
