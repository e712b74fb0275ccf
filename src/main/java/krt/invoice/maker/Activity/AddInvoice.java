/*
 * Drives the invoice editing screen. onCreate reads the TASK extra and sets the kind of invoice;
 * for UPDATE it also copies the stored invoice into the UserProfile preferences, and
 * refreshInvoice then rebuilds the header, client, goods list and every total from those
 * preferences. The preference keys InvoiceHeader, InvoiceBottom, ClientSingleList and
 * GoodsSingleList are the shared state: openHeaderEditor and showBottomEditor read them to prefill
 * their inputs, and onResume calls refreshInvoice again so changes appear when the screen returns.
 * SaveResult applies the free-tier limits, raises a counter, writes the invoice through
 * InvoiceDatabase, adjusts stock for new invoices and then opens a print screen or closes. The
 * computed fields at the end of the class are what SaveResult and savePrintInfo store, so
 * refreshInvoice must have run before a save.
 */
package krt.invoice.maker.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.cardview.widget.CardView;

import helpers.PersianUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseActivity;

import app.listeners.InvoiceActionListener;
import app.listeners.AmountTextWatcher;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import krt.invoice.maker.Activity.AccessToApp.E403;
import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.Main;
import krt.invoice.maker.R;

import app.ui.goods.GoodsAdapter;
import goods.GoodsRow;

import dialogs.ActionDialog;

import app.database.InvoiceDatabase;

import message.MessageHelper;

import app.invoice.InvoiceHtml;
import app.invoice.listeners.ClickHandler;
import app.listeners.BottomSettingsSaveListener;

import helpers.PrefUtil;
import resources.ResourceHelper;
import util.PrefLists;
import widgets.CheckedChangeListener;

/**
 * The fields hold the views found in onCreate plus the invoice figures that refreshInvoice
 * recomputes; the other methods read and overwrite these same fields, so each call depends on the
 * ones before it.
 */
public class AddInvoice extends BaseActivity {
    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static AddInvoice instance;
    public SharedPreferences userProfilePrefs;
    public InvoiceDatabase invoiceDatabase;
    /**
     * Holds the TASK intent extra, which onCreate requires to be non-null. After a PDF, PNG or
     * LABEL save it is switched to UPDATE, which changes where header values come from and which
     * counter later saves raise.
     */
    public String taskType;
    /**
     * Every branch of the task switch in onCreate overwrites both values, so after onCreate
     * addTask is one of ADD, PURCHASE_ADD or PISH_ADD and invoiceType is one of SALES_INVOICE,
     * PURCHASE_INVOICE or PISH_INVOICE.
     */
    public String addTask = "SALES_INVOICE", invoiceType = "SALES_INVOICE";
    public TextView headerTitleView, taxView, numberView, payTimeView, dateView, titleView, clientNameView;
    public ImageView titleCheckIcon, clientCheckIcon;
    public TextView noItemText;
    public ListView goodsListView;
    /**
     * Static, and replaced with a new adapter each time refreshInvoice finds goods in preferences.
     */
    public static GoodsAdapter goodsAdapter;
    /**
     * Backing list for the goods adapter; refreshInvoice clears and refills it so repeated
     * refreshes do not duplicate rows.
     */
    public ArrayList<GoodsRow> goodsRows;
    public TextView totalGoodsPriceView, totalDiscountView, totalTaxView, minusTotalView, roundPriceView, shippingPriceView, cashPaymentView, checkPaymentView, priceToPayView, invoiceStatusView;
    public Switch incomeSwitch;
    public EditText descriptionEdit;
    /**
     * Compares the three limits in AppValues with the fixed values 4, 7 and 3 and calls
     * blockAccess for each one that differs; SaveResult runs it before it checks those same
     * limits.
     */
    @Keep
    public void AntiCheatChecker() {
        if (AppValues.app_add_invoice_limit != 4) blockAccess();
        if (AppValues.app_update_invoice_limit != 7) blockAccess();
        if (AppValues.app_inGoods_invoice_limit != 3) blockAccess();
    }

    /**
     * Wires every view and listener, then branches on the TASK extra. refreshInvoice runs only
     * after the branch because it reads taskType and the preferences that the UPDATE branch
     * writes.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*---------------- Firebase Analytics ----------------*/
        FirebaseAnalytics getAnalytics = FirebaseAnalytics.getInstance(this);
        // The screen name and class are sent to Firebase Analytics as one bundle on each creation.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Add Invoice");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Add Invoice Class");
        getAnalytics.a(bundle);
        /*---------------------------------------------------*/
        setContentView(R.layout.activity_add_invoice);
        instance = this;
        invoiceDatabase = new InvoiceDatabase(this);
        // All state for the invoice in progress lives in this UserProfile preference file, which
        // refreshInvoice, the editors and SaveResult also use.
        userProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
        CardView WarningCard = findViewById(R.id.card_warning);
        WarningCard.setOnClickListener(new InvoiceActionListener(this, 0)); // case 0
        // The warning stays visible while the store name or phone is missing
        if (!PrefUtil.prefEquals(userProfilePrefs, "_store_name", null, "")
                && !PrefUtil.prefEquals(userProfilePrefs, "_store_phone", null, "")) {
            WarningCard.setVisibility(View.GONE);
        } else {
            WarningCard.setVisibility(View.VISIBLE);
        }
        headerTitleView = findViewById(R.id._txt_invoice_title);
        taxView = findViewById(R.id._invoice_tax);
        numberView = findViewById(R.id._invoice_number);
        payTimeView = findViewById(R.id._invoice_payTime);
        dateView = findViewById(R.id._invoice_date);
        titleView = findViewById(R.id._invoice_title);
        clientNameView = findViewById(R.id._invoice_client_name);
        titleCheckIcon = findViewById(R.id.hasValue_title);
        clientCheckIcon = findViewById(R.id.hasValue_client);
        incomeSwitch = findViewById(R.id._invoice_count_income);
        /*------------------End Header View------------------*/
        RelativeLayout clickHeader2 = findViewById(R.id._invoice_header_2);
        clickHeader2.setOnClickListener(new InvoiceActionListener(this, 3)); // case 3
        LinearLayout clickHeader1 = findViewById(R.id._invoice_header_1);
        clickHeader1.setOnClickListener(new InvoiceActionListener(this, 4)); // case 4
        RelativeLayout chooseClient = findViewById(R.id._invoice_choose_client);
        chooseClient.setOnClickListener(new InvoiceActionListener(this, 5)); // case 5
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new InvoiceActionListener(this, 6)); // case 6
        /*---------------------Goods View----------------------*/
        noItemText = findViewById(R.id.no_item_in_list_text);
        LinearLayout addQuickGoods = findViewById(R.id._invoice_choose_goods);
        addQuickGoods.setOnClickListener(new InvoiceActionListener(this, 7)); // case 7
        LinearLayout addNewGoods = findViewById(R.id._invoice_new_goods);
        addNewGoods.setOnClickListener(new InvoiceActionListener(this, 8)); // case 8
        goodsListView = findViewById(R.id.listView);
        goodsRows = new ArrayList<>();
        GoodsAdapter listAdapter = new GoodsAdapter(AddInvoice.this, goodsRows);
        goodsListView.setAdapter(listAdapter);
        /*-------------Set listView height manually------------*/
        int listViewHeight = 76;
        if (!PrefUtil.prefEquals(userProfilePrefs, "GoodsSingleList", null, ""))
            listViewHeight = PrefLists.split(userProfilePrefs, "GoodsSingleList", null, "##").length * listViewHeight;
        // Converts dp to pixels, rounding to the nearest pixel: 228 dp at density 2.0 gives 456.5,
        // which truncates to 456.
        int height = (int) (listViewHeight * getResources().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams params = goodsListView.getLayoutParams();
        params.height = height;
        goodsListView.setLayoutParams(params);
        /*--------------------Price View---------------------*/
        totalGoodsPriceView = findViewById(R.id._txt_total_goods_price);
        totalDiscountView = findViewById(R.id._txt_total_discount_price);
        totalTaxView = findViewById(R.id._txt_total_tax_price);
        minusTotalView = findViewById(R.id._txt_minus_total);
        roundPriceView = findViewById(R.id._txt_round_price);
        shippingPriceView = findViewById(R.id._txt_shipping_price);
        cashPaymentView = findViewById(R.id._txt_cash_payment);
        checkPaymentView = findViewById(R.id._txt_check_payment);
        priceToPayView = findViewById(R.id._txt_price_to_pay);
        invoiceStatusView = findViewById(R.id._txt_invoice_status);
        LinearLayout chooseBuyer = findViewById(R.id._invoice_choose_pay);
        chooseBuyer.setOnClickListener(new InvoiceActionListener(this, 13)); // case 13
        LinearLayout shippingBottom = findViewById(R.id._invoice_shipping_pay);
        shippingBottom.setOnClickListener(new InvoiceActionListener(this, 14)); // case 14
        LinearLayout editDiscount = findViewById(R.id._invoice_discount);
        editDiscount.setOnClickListener(new InvoiceActionListener(this, 15)); // case 15
        /*---------------Description and Sign----------------*/
        descriptionEdit = findViewById(R.id.edit_description);
        LinearLayout Logo = findViewById(R.id.layout_select_logo);
        LinearLayout Sign = findViewById(R.id.layout_select_sign);
        LinearLayout Moher = findViewById(R.id.layout_select_mohr);
        LinearLayout Barcode = findViewById(R.id._invoice_barcode);
        Logo.setOnClickListener(new InvoiceActionListener(this, 9)); // case 9
        Sign.setOnClickListener(new InvoiceActionListener(this, 10)); // case 10
        Moher.setOnClickListener(new InvoiceActionListener(this, 11)); // case 11
        Barcode.setOnClickListener(new InvoiceActionListener(this, 12)); // case 12
        Intent getIntent = getIntent();
        taskType = getIntent.getStringExtra("TASK");
        // A missing TASK extra fails here with a NullPointerException instead of later in the
        // switch.
        Objects.requireNonNull(taskType);
        if (taskType.equals("PISH_ADD")) incomeSwitch.setChecked(false);
        else incomeSwitch.setChecked(true);
        // Sets the invoice kind, header text and income switch for each task. Only UPDATE loads an
        // existing invoice from the intent extras.
        switch (taskType) {
            case "UPDATE":
                // Only this branch sets invoiceId, which the UPDATE, ARCHIVE and RECOVERY saves
                // pass to updateInvoice; for a new invoice it stays empty.
                invoiceId = getIntent.getStringExtra("_invoice_id");
                invoiceTitle = getIntent.getStringExtra("_invoice_name");
                invoiceNumber = getIntent.getStringExtra("_invoice_number");
                String ShippingPayDs = getIntent.getStringExtra("_invoice_shipping");
                // The shipping, cash and check extras must be present and hold plain integer text,
                // otherwise requireNonNull or Long.parseLong throws and onCreate fails.
                Objects.requireNonNull(ShippingPayDs);
                shippingCost = Long.parseLong(ShippingPayDs);
                invoiceTax = getIntent.getStringExtra("_invoice_tax");
                getIntent.getStringExtra("_invoice_isPaid");
                getIntent.getStringExtra("_invoice_income");
                invoiceDate = getIntent.getStringExtra("_invoice_date");
                invoicePayTime = getIntent.getStringExtra("_invoice_payTime");
                String invoiceDiscountType = getIntent.getStringExtra("_invoice_discountType");
                discountAmount = getIntent.getStringExtra("_invoice_discountAmount");
                getIntent.getStringExtra("_invoice_Rand");
                String cashPay = getIntent.getStringExtra("_invoice_cashPay");
                Objects.requireNonNull(cashPay);
                cashPaid = Long.parseLong(cashPay);
                String checkPay = getIntent.getStringExtra("_invoice_checkPay");
                Objects.requireNonNull(checkPay);
                checkPaid = Long.parseLong(checkPay);
                description = getIntent.getStringExtra("_invoice_des");
                String clientlist = getIntent.getStringExtra("_invoice_client_list");
                String Goodslist = getIntent.getStringExtra("_invoice_goods_list");
                String publishDs = getIntent.getStringExtra("_invoice_publish");
                // String.valueOf turns a missing description extra into the text null instead of
                // failing.
                descriptionEdit.setText(String.valueOf(description));
                Objects.requireNonNull(invoiceDiscountType);
                // The invoice kind comes from the discount-type extra: SALES_INVOICE and FIX give
                // a sales invoice, PURCHASE_INVOICE gives a purchase invoice, and any other value
                // gives the PISH kind with the income switch off.
                switch (invoiceDiscountType) {
                    case "SALES_INVOICE":
                    case "FIX":
                        invoiceType = "SALES_INVOICE";
                        addTask = "ADD";
                        headerTitleView.setText("فاکتور فروش");
                        incomeSwitch.setChecked(true);
                        break;
                    case "PURCHASE_INVOICE":
                        invoiceType = "PURCHASE_INVOICE";
                        addTask = "PURCHASE_ADD";
                        headerTitleView.setText("فاکتور خرید");
                        incomeSwitch.setChecked(true);
                        break;
                    default:
                        invoiceType = "PISH_INVOICE";
                        addTask = "PISH_ADD";
                        headerTitleView.setText("پیش فاکتور");
                        incomeSwitch.setChecked(false);
                        break;
                }
                titleView.setText(invoiceTitle);
                // The header is joined with commas in the order title, number, tax, date, pay
                // time. The bottom is joined as cash, check, discount, shipping. refreshInvoice,
                // openHeaderEditor and showBottomEditor split these strings by position, so none
                // of the values may contain a comma.
                String FHeader = invoiceTitle + "," + invoiceNumber + "," + invoiceTax + "," + invoiceDate + "," + invoicePayTime;
                String FBottom = cashPaid + "," + checkPaid + "," + discountAmount + "," + shippingCost;
                /*------Save Invoice Header,Bottom in Preferences------*/
                userProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
                SharedPreferences.Editor editor = userProfilePrefs.edit();
                // Loading the stored invoice into the shared keys lets refreshInvoice and the
                // editors treat it the same way as an invoice being built.
                editor.putString("ClientSingleList", clientlist);
                editor.putString("GoodsSingleList", Goodslist);
                editor.putString("InvoiceHeader", FHeader);
                editor.putString("InvoiceBottom", FBottom);
                editor.apply();
                ImageView archiveButton = findViewById(R.id.info);
                Objects.requireNonNull(publishDs);
                Drawable drawable;
                // A publish flag of FALSE shows the refresh icon and any other value shows the
                // archive icon; ClickHandler receives the same flag.
                if (publishDs.equals("FALSE")) {
                    drawable = getResources().getDrawable(R.drawable.icons8_refresh_125px);
                } else {
                    drawable = getResources().getDrawable(R.drawable.icons8_archive_125px_1);
                }
                archiveButton.setBackground(drawable);
                archiveButton.setOnClickListener(new ClickHandler(this, 1, publishDs));
                break;
            case "ADD":
                invoiceType = "SALES_INVOICE";
                addTask = "ADD";
                invoiceTitle = "فاکتور فروش";
                headerTitleView.setText("فاکتور فروش");
                titleView.setText(invoiceTitle);
                incomeSwitch.setChecked(true);
                break;
            case "PURCHASE_ADD":
                invoiceType = "PURCHASE_INVOICE";
                addTask = "PURCHASE_ADD";
                invoiceTitle = "فاکتور خرید";
                headerTitleView.setText("فاکتور خرید");
                titleView.setText(invoiceTitle);
                incomeSwitch.setChecked(true);
                break;
            // FIX is set up exactly like ADD.
            case "FIX":
                invoiceType = "SALES_INVOICE";
                addTask = "ADD";
                invoiceTitle = "فاکتور فروش";
                headerTitleView.setText("فاکتور فروش");
                titleView.setText(invoiceTitle);
                incomeSwitch.setChecked(true);
                break;
            // Any TASK not matched above, PISH_ADD included, becomes the PISH kind with the income
            // switch off.
            default: /*case "PISH_ADD":*/
                invoiceType = "PISH_INVOICE";
                addTask = "PISH_ADD";
                invoiceTitle = "پیش فاکتور";
                headerTitleView.setText("پیش فاکتور");
                titleView.setText(invoiceTitle);
                incomeSwitch.setChecked(false);
                break;
        }
        incomeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1)); // case 1
        // Fills the header, goods and totals from preferences once the kind of invoice is known.
        refreshInvoice();
        FloatingActionButton saveButton = findViewById(R.id.FAB_save_data);
        saveButton.setOnClickListener(new InvoiceActionListener(this, 1)); // case 1
        FloatingActionButton calculatorButton = findViewById(R.id.FAB_calculator);
        calculatorButton.setOnClickListener(new InvoiceActionListener(this, 2)); // case 2
    }//------------------------------ onCreate() ------------------------------//

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent chooser = Intent.createChooser(shareIntent, "Share PDF file");
            // The check runs on the plain send intent; without a matching app the chooser would
            // have nothing to offer.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(chooser);
            } else {
                Toast.makeText(this, "No app found to share the PDF file.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Main save path, called with an action (UPDATE, ADD, PURCHASE_ADD, ARCHIVE or RECOVERY) and
     * an output kind (PDF, PNG, SQL or LABEL). For a user whose UserStatus is not GOLD it stops
     * with a premium dialog at the first limit reached. Otherwise it raises a counter, writes the
     * database and finally routes by output kind. The totals it saves are those left by the last
     * refreshInvoice.
     */
    @Keep
    public void SaveResult(String action, String ExT) {
        AntiCheatChecker();
        // A non-GOLD user faces all three checks on any save: stored invoice rows against the add
        // limit, then InvoiceCounter against the add limit, then UpdateCounter against the update
        // limit. With the add limit at 4, once four rows exist every further save is refused.
        if (!PrefUtil.prefEquals(userProfilePrefs, "UserStatus", null, "GOLD")) {
            if (invoiceDatabase.countRows("Invoice") >= AppValues.app_add_invoice_limit) {
                InvoiceHtml.showPremiumDialogWithText(this, "تعداد دفعات افزودن فاکتور در نسخه رایگان به اتمام رسیده است وقت آن رسیده که اپلیکیشن را به نسخه طلایی ارتقا دهید.");
                return;
            } else {
                String InvoiceCounter = userProfilePrefs.getString("InvoiceCounter", null);
                // InvoiceCounter and UpdateCounter must already exist as integer text; a missing
                // key throws a NullPointerException here and non-numeric text throws in parseInt.
                Objects.requireNonNull(InvoiceCounter);
                if (Integer.parseInt(InvoiceCounter) >= AppValues.app_add_invoice_limit) {
                    InvoiceHtml.showPremiumDialogWithText(this, "تعداد دفعات افزودن فاکتور در نسخه رایگان به اتمام رسیده است وقت آن رسیده که اپلیکیشن را به نسخه طلایی ارتقا دهید.");
                    return;
                } else {
                    String UpdateCounter = userProfilePrefs.getString("UpdateCounter", null);
                    Objects.requireNonNull(UpdateCounter);
                    if (Integer.parseInt(UpdateCounter) >= AppValues.app_update_invoice_limit) {
                        InvoiceHtml.showPremiumDialogWithText(this, "تعداد دفعات بروزرسانی فکاتورها در نسخه رایگان به اتمام رسید وقت آن رسیده که اپلیکیشن را به نسخه طلایی ارتقا دهید.");
                        return;
                    }
                }
            }
        }
        // The counter chosen follows taskType, not the action argument, so a save made after a
        // PDF, PNG or LABEL export counts as an update.
        boolean isUpdate = taskType.equals("UPDATE");
        if (isUpdate) {
            userProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor editor = userProfilePrefs.edit();
            String updateCounter = userProfilePrefs.getString("UpdateCounter", null);
            Objects.requireNonNull(updateCounter);
            editor.putString("UpdateCounter", String.valueOf(Integer.parseInt(updateCounter) + 1));
            editor.apply();
        } else {
            userProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
            SharedPreferences.Editor editor = userProfilePrefs.edit();
            String invoiceCounter = userProfilePrefs.getString("InvoiceCounter", null);
            Objects.requireNonNull(invoiceCounter);
            editor.putString("InvoiceCounter", String.valueOf(Integer.parseInt(invoiceCounter) + 1));
            editor.apply();
        }

        // statusFlag and remainingDue are stored together as one comma-joined Status string, for
        // example NO,28750.
        if (action.equals("UPDATE")) {
            description = descriptionEdit.getText().toString();
            String Status = statusFlag + "," + remainingDue;
            invoiceDatabase = new InvoiceDatabase(this);
            // Digits are converted to Latin and dates normalized before storing; the final TRUE
            // keeps the invoice published.
            invoiceDatabase.updateInvoice(invoiceId, invoiceTitle, invoiceNumber, PersianUtils.toLatinDigits(String.valueOf(shippingCost)), invoiceTax, PersianUtils.toLatinDigits(PersianUtils.normalizeDate(invoiceDate)), Status, String.valueOf(grandTotal), PersianUtils.toLatinDigits(PersianUtils.normalizeDate(invoicePayTime)), invoiceType, PersianUtils.toLatinDigits(discountAmount), PersianUtils.toLatinDigits(String.valueOf(cashPaid)), PersianUtils.toLatinDigits(String.valueOf(checkPaid)), description, userProfilePrefs.getString("ClientSingleList", null), PersianUtils.toLatinDigits(userProfilePrefs.getString("GoodsSingleList", null)), "TRUE");
            MessageHelper.show(getApplicationContext(), "S", "T", R.drawable.icons8_ok_125px, "اطلاعات فاکتور بروزرسانی شد.");
        } else if (action.equals("ADD") || action.equals("PURCHASE_ADD")) {
            description = descriptionEdit.getText().toString();
            String Status = statusFlag + "," + remainingDue;
            invoiceDatabase = new InvoiceDatabase(this);
            // Inserts a new row; invoiceId is not used on this path.
            invoiceDatabase.insertInvoice(invoiceTitle, invoiceNumber, String.valueOf(shippingCost), invoiceTax, PersianUtils.toLatinDigits(PersianUtils.normalizeDate(invoiceDate)), Status, String.valueOf(grandTotal), PersianUtils.toLatinDigits(PersianUtils.normalizeDate(invoicePayTime)), invoiceType, PersianUtils.toLatinDigits(discountAmount), String.valueOf(cashPaid), String.valueOf(checkPaid), description, userProfilePrefs.getString("ClientSingleList", null), PersianUtils.toLatinDigits(userProfilePrefs.getString("GoodsSingleList", null)));
            // After the insert, stock is raised for a purchase and lowered for any other added
            // invoice, once for each goods entry.
            if (action.equals("PURCHASE_ADD")) {
                String gString = PersianUtils.toLatinDigits(userProfilePrefs.getString("GoodsSingleList", null));
                // add Purchase invoice
                if (gString.contains("##")) {
                    String[] mArrayA = gString.split("##");
                    for (String s : mArrayA) {
                        String[] mArrayB = s.split(",");
                        String goodsName = mArrayB[0];
                        String purchasesInfo = mArrayB[4];
                        invoiceDatabase = new InvoiceDatabase(this);
                        invoiceDatabase.increaseInventory(goodsName, Integer.parseInt(purchasesInfo));
                    }
                } else { // is 1 goods
                    String[] mArray = gString.split(",");
                    String goodsName = mArray[0];
                    String purchasesInfo = mArray[4];
                    invoiceDatabase = new InvoiceDatabase(this);
                    invoiceDatabase.increaseInventory(goodsName, Integer.parseInt(purchasesInfo));
                }
            } else {
                String gString = PersianUtils.toLatinDigits(userProfilePrefs.getString("GoodsSingleList", null));
                if (gString.contains("##")) {
                    String[] mArrayA = gString.split("##");
                    for (String s : mArrayA) {
                        String[] mArrayB = s.split(",");
                        String goodsName = mArrayB[0];
                        String purchasesInfo = mArrayB[4];
                        invoiceDatabase = new InvoiceDatabase(this);
                        invoiceDatabase.decreaseInventory(goodsName, Integer.parseInt(purchasesInfo));
                    }
                } else { // is 1 goods
                    String[] mArray = gString.split(",");
                    String goodsName = mArray[0];
                    String purchasesInfo = mArray[4];
                    invoiceDatabase = new InvoiceDatabase(this);
                    invoiceDatabase.decreaseInventory(goodsName, Integer.parseInt(purchasesInfo));
                }
            }
            MessageHelper.show(getApplicationContext(), "S", "T", R.drawable.icons8_ok_125px, "فاکتور به لیست شما اضافه شد.");
        } else if (action.equals("ARCHIVE") || action.equals("RECOVERY")) {
            String isPublish = "FALSE";
            if (action.equals("RECOVERY")) {
                isPublish = "TRUE";
            }
            description = descriptionEdit.getText().toString();
            String Status = statusFlag + "," + remainingDue;
            invoiceDatabase = new InvoiceDatabase(this);
            invoiceDatabase.updateInvoice(invoiceId, invoiceTitle, invoiceNumber, PersianUtils.toLatinDigits(String.valueOf(shippingCost)), invoiceTax, PersianUtils.toLatinDigits(PersianUtils.normalizeDate(invoiceDate)), Status, String.valueOf(grandTotal), PersianUtils.toLatinDigits(PersianUtils.normalizeDate(invoicePayTime)), invoiceType, PersianUtils.toLatinDigits(discountAmount), PersianUtils.toLatinDigits(String.valueOf(cashPaid)), PersianUtils.toLatinDigits(String.valueOf(checkPaid)), description, userProfilePrefs.getString("ClientSingleList", null), PersianUtils.toLatinDigits(userProfilePrefs.getString("GoodsSingleList", null)), isPublish);
            if (action.equals("RECOVERY")) {
                MessageHelper.show(getApplicationContext(), "S", "C", R.drawable.icons8_refresh_125px, "این فاکتور از لیست بایگانی شما خارج شد.");
            } else {
                MessageHelper.show(getApplicationContext(), "S", "C", R.drawable.icons8_archive_125px_1, "این فاکتور به لیست بایگانی شما افزوده شد.");
            }
        }
        // An action other than those above writes nothing to the database, though a counter has
        // already been raised. The output kind then decides what happens: PDF, PNG and LABEL store
        // PrintInfo and open a print screen, SQL closes this screen, and any other value ends
        // here.
        switch (ExT) {
            case "PDF":
                savePrintInfo();
                Intent intentPDF;
                // Purchase invoices use CreatePDF02; sales and PISH invoices use CreatePDF.
                if (invoiceType.equals("PURCHASE_INVOICE")) intentPDF = new Intent(this, CreatePDF02.class);
                else intentPDF = new Intent(this, CreatePDF.class);
                startActivity(intentPDF);
                // From here on the screen behaves as an edit of the saved invoice: header values
                // come from InvoiceHeader and later saves count as updates.
                taskType = "UPDATE";
                break;
            case "PNG":
                savePrintInfo();
                Intent intentPNG = new Intent(this, CreatePNG.class);
                startActivity(intentPNG);
                taskType = "UPDATE";
                break;
            case "SQL":
                finish();
                break;
            case "LABEL":
                savePrintInfo();
                Intent intentLABEL = new Intent(this, CreateLABEL.class);
                startActivity(intentLABEL);
                taskType = "UPDATE";
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Recomputes everything each time the screen returns to the foreground, so preference changes
     * made while it was hidden are shown.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshInvoice();
    }

    /**
     * Opens an expanded bottom sheet whose four fields are prefilled from InvoiceBottom. Saving is
     * left to BottomSettingsSaveListener, which receives the four fields and the dialog.
     */
    public final void showBottomEditor() {
        ActionDialog actionDialog = new ActionDialog(this);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.bs_invoice_bottom_editor, findViewById(R.id.bottom_sheet_container));
        Objects.requireNonNull(actionDialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The behavior is created lazily, so it is ensured before the sheet is forced into the
        // expanded state.
        if (actionDialog.behavior == null) actionDialog.ensureBehavior();
        actionDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        TextView payToBuyer = bottomSheetView.findViewById(R.id._bs_price_to_pay);
        EditText CashPayment = bottomSheetView.findViewById(R.id._bs_edit_invoice_cash_payment);
        EditText CheckPayment = bottomSheetView.findViewById(R.id._bs_edit_invoice_check_payment);
        EditText Discount = bottomSheetView.findViewById(R.id._bs_edit_invoice_discount);
        EditText Shipping = bottomSheetView.findViewById(R.id._bs_edit_invoice_shipping);
        // Shows the amount due from the last refreshInvoice, followed by the MonetaryUnit
        // preference.
        payToBuyer.setText("قابل پرداخت: " + PersianUtils.formatNumber(String.valueOf(priceToPay)) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        // While updating, InvoiceBottom holds the four comma-separated values written in onCreate,
        // so it is split without further checks.
        if (taskType.equals("UPDATE")) {
            String[] BottomItems = PrefLists.split(userProfilePrefs, "InvoiceBottom", null, ",");
            bottomCashPayment = BottomItems[0];
            bottomCheckPayment = BottomItems[1];
            // These assignments also replace discountAmount, the text that SaveResult and
            // savePrintInfo store as the discount.
            discountAmount = BottomItems[2];
            shippingAmount = BottomItems[3];
        } else {
            // For a new invoice, an empty InvoiceBottom means nothing has been entered yet, so the
            // fields start at zero with the default shipping from _invoice_shipping. A missing key
            // returns null, which is not equal to the empty string, so it falls through to the
            // split branch.
            if (Objects.equals(userProfilePrefs.getString("InvoiceBottom", null), "")) {
                bottomCashPayment = "0";
                bottomCheckPayment = "0";
                discountAmount = "0";
                shippingAmount = userProfilePrefs.getString("_invoice_shipping", null);
            } else {
                String[] BottomItems = PrefLists.split(userProfilePrefs, "InvoiceBottom", null, ",");
                bottomCashPayment = BottomItems[0];
                bottomCheckPayment = BottomItems[1];
                discountAmount = BottomItems[2];
                shippingAmount = BottomItems[3];
            }
        }
        // The watchers are attached before setText, so the prefilled values pass through them too.
        CashPayment.addTextChangedListener(new AmountTextWatcher(4, CashPayment));
        CheckPayment.addTextChangedListener(new AmountTextWatcher(4, CheckPayment));
        Discount.addTextChangedListener(new AmountTextWatcher(4, Discount));
        Shipping.addTextChangedListener(new AmountTextWatcher(4, Shipping));
        CashPayment.setText(String.valueOf(bottomCashPayment));
        CheckPayment.setText(String.valueOf(bottomCheckPayment));
        Discount.setText(String.valueOf(discountAmount));
        Shipping.setText(String.valueOf(shippingAmount));
        Button editButton = bottomSheetView.findViewById(R.id._bs_save_changes);
        editButton.setOnClickListener(new BottomSettingsSaveListener(this, CashPayment, CheckPayment, Discount, Shipping, actionDialog));
        actionDialog.setContentView(bottomSheetView);
        actionDialog.show();
    }

    /**
     * Opens E403 with REASON CODE_CHANGE and closes both this screen and Main; Main.instance must
     * be set, or the last call throws.
     */
    public final void blockAccess() {
        Intent intent = new Intent(AddInvoice.this, E403.class);
        intent.putExtra("REASON", "CODE_CHANGE");
        startActivity(intent);
        finish();
        Main.instance.finish();
    }

    /**
     * Packs fifteen invoice values into one string under PrintInfo before a print screen starts.
     * The order is title, number, shipping, tax, date, pay time, statusFlag, remainingDue,
     * grandTotal, discount, cash, check, description, client list, goods list. The %%% separator
     * differs from the commas and ## used inside the client and goods lists, so those lists stay
     * intact inside it.
     */
    public final void savePrintInfo() {
        String separator = "%%%";
        String PrintInfo = invoiceTitle + separator + invoiceNumber + separator + PersianUtils.toLatinDigits(String.valueOf(shippingCost)) + separator + invoiceTax + separator + PersianUtils.normalizeDate(invoiceDate) + separator + PersianUtils.normalizeDate(invoicePayTime) + separator + statusFlag + separator + remainingDue + separator + grandTotal + separator + PersianUtils.toLatinDigits(discountAmount) + separator + PersianUtils.toLatinDigits(String.valueOf(cashPaid)) + separator + PersianUtils.toLatinDigits(String.valueOf(checkPaid)) + separator + description + separator + userProfilePrefs.getString("ClientSingleList", null) + separator + PersianUtils.toLatinDigits(userProfilePrefs.getString("GoodsSingleList", null));
        userProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
        SharedPreferences.Editor editor = userProfilePrefs.edit();
        editor.putString("PrintInfo", PrintInfo);
        editor.apply();
    }

    /**
     * Opens AddInvoiceHeader. On a new invoice with no stored header it passes only TASK ADD.
     * Otherwise it splits InvoiceHeader into its five positional fields and passes them as extras
     * with TASK UPDATE.
     */
    public final void openHeaderEditor() {
        Intent xIntent;
        String InvoiceTitle, InvoiceNumber, InvoiceTax, InvoiceDate, InvoicePayTime;
        if (taskType.equals("UPDATE")) {
            String[] HeaderItems = PrefLists.split(userProfilePrefs, "InvoiceHeader", null, ",");
            InvoiceTitle = HeaderItems[0];
            InvoiceNumber = HeaderItems[1];
            InvoiceTax = HeaderItems[2];
            InvoiceDate = HeaderItems[3];
            InvoicePayTime = HeaderItems[4];
            xIntent = new Intent(this, AddInvoiceHeader.class);
        } else {
            // Returns early so the header extras below are sent only when a stored header exists.
            if (PrefUtil.prefEquals(userProfilePrefs, "InvoiceHeader", null, "")) {
                xIntent = new Intent(this, AddInvoiceHeader.class);
                xIntent.putExtra("TASK", "ADD");
                startActivity(xIntent);
                return;
            } else {
                String[] HeaderItems = PrefLists.split(userProfilePrefs, "InvoiceHeader", null, ",");
                InvoiceTitle = HeaderItems[0];
                InvoiceNumber = HeaderItems[1];
                InvoiceTax = HeaderItems[2];
                InvoiceDate = HeaderItems[3];
                InvoicePayTime = HeaderItems[4];
                xIntent = new Intent(this, AddInvoiceHeader.class);
            }
        }
        xIntent.putExtra("TASK", "UPDATE");
        xIntent.putExtra("xTitle", InvoiceTitle);
        xIntent.putExtra("xNumber", InvoiceNumber);
        xIntent.putExtra("xTax", InvoiceTax);
        xIntent.putExtra("xDate", InvoiceDate);
        xIntent.putExtra("xPayTime", InvoicePayTime);
        startActivity(xIntent);
    }

    /**
     * Rebuilds the whole form from preferences and recomputes every total. It writes InvoiceHeader
     * before reading it back, so the header it shows is always the one it has just stored.
     * taskType and the views must be set first; onCreate and onResume call it.
     */
    public final void refreshInvoice() {
        // Defaults for a new invoice: today's date, a pay time the number of days in
        // _invoice_payTime after today, and the next number after the stored row count, so 4 rows
        // give number 5. They are used only when InvoiceHeader is empty, and _invoice_payTime must
        // exist as integer text.
        invoiceDate = PersianUtils.today();
        invoicePayTime = PersianUtils.daysFromToday(Integer.parseInt(Objects.requireNonNull(userProfilePrefs.getString("_invoice_payTime", null))));
        invoiceNumber = String.valueOf(invoiceDatabase.countRows("Invoice") + 1);
        //-----------------------HEADER-----------------------//
        String InvoiceTitle, InvoiceNumber, InvoiceTax, InvoiceDate, InvoicePayTime, InvoiceHeader;
        // Header sources, in order: the stored header while updating; the InvoiceTitle and
        // InvoiceTax preferences plus the defaults above when InvoiceHeader is empty; otherwise
        // the stored header.
        if (taskType.equals("UPDATE")) {
            String[] HeaderItems = PrefLists.split(userProfilePrefs, "InvoiceHeader", null, ",");
            InvoiceTitle = HeaderItems[0];
            InvoiceNumber = HeaderItems[1];
            InvoiceTax = HeaderItems[2];
            InvoiceDate = HeaderItems[3];
            InvoicePayTime = HeaderItems[4];
        } else if (PrefUtil.prefEquals(userProfilePrefs, "InvoiceHeader", null, "")) {
            InvoiceTitle = userProfilePrefs.getString("InvoiceTitle", null);
            InvoiceNumber = this.invoiceNumber;
            InvoiceTax = userProfilePrefs.getString("InvoiceTax", null);
            InvoiceDate = this.invoiceDate;
            InvoicePayTime = this.invoicePayTime;
        } else {
            String[] HeaderItems = PrefLists.split(userProfilePrefs, "InvoiceHeader", null, ",");
            InvoiceTitle = HeaderItems[0];
            InvoiceNumber = HeaderItems[1];
            InvoiceTax = HeaderItems[2];
            InvoiceDate = HeaderItems[3];
            InvoicePayTime = HeaderItems[4];
        }
        // Storing the chosen header means the next refresh and openHeaderEditor see it.
        InvoiceHeader = InvoiceTitle + "," + InvoiceNumber + "," + InvoiceTax + "," + InvoiceDate + "," + InvoicePayTime;
        userProfilePrefs = getSharedPreferences("UserProfile", MODE_PRIVATE);
        SharedPreferences.Editor editor = userProfilePrefs.edit();
        editor.putString("InvoiceHeader", InvoiceHeader);
        editor.apply();
        // apply() updates the in-memory preferences at once, and the string just written always
        // contains four commas, so this branch reads back the header stored above.
        if (!PrefUtil.prefEquals(userProfilePrefs, "InvoiceHeader", null, "")) {
            String[] HeaderItems = PrefLists.split(userProfilePrefs, "InvoiceHeader", null, ",");
            invoiceTitle = HeaderItems[0];
            titleView.setText(invoiceTitle);
            titleCheckIcon.setImageResource(R.drawable.icons8_checkmark_green_125px);
            invoiceNumber = HeaderItems[1];
            numberView.setText("#" + PersianUtils.toPersianDigits(invoiceNumber));
            invoiceTax = HeaderItems[2];
            taxView.setText("مالیات " + PersianUtils.toPersianDigits(invoiceTax) + "%");
            invoiceDate = HeaderItems[3];
            dateView.setText("تاریخ فاکتور: " + PersianUtils.toPersianDigits(invoiceDate));
            // The days are counted between pay time and invoice date. When the result is 12344321,
            // it is computed again with both dates passed through PersianUtils.daysBefore(..., 2).
            Long getStringTotalDays = InvoiceHtml.daysBetweenDates(HeaderItems[4], HeaderItems[3]);
            if (getStringTotalDays == 12344321) {
                getStringTotalDays = InvoiceHtml.daysBetweenDates(PersianUtils.daysBefore(HeaderItems[4], 2), PersianUtils.daysBefore(HeaderItems[3], 2));
            }
            invoicePayTime = HeaderItems[4];
            // The pay terms are shown as a day count in Persian digits, not as the pay date
            // itself.
            payTimeView.setText("تسویه " + PersianUtils.toPersianDigits(String.valueOf(getStringTotalDays)) + " روزه ");
        }
        /*-----------------------CLIENT-----------------------*/
        if (!PrefUtil.prefEquals(userProfilePrefs, "ClientSingleList", null, "")) {
            // Field 1 of the client list is the name shown.
            String[] ClientSinglePartsList = PrefLists.split(userProfilePrefs, "ClientSingleList", null, ",");
            clientNameView.setText(ClientSinglePartsList[1]);
            clientCheckIcon.setImageResource(R.drawable.icons8_checkmark_green_125px);
        }
        /*-----------------------GOODS-----------------------*/
        if (!PrefUtil.prefEquals(userProfilePrefs, "GoodsSingleList", null, "")) {
            noItemText.setVisibility(View.GONE);
            String[] partsList = PrefLists.split(userProfilePrefs, "GoodsSingleList", null, "##");
            if (!goodsRows.isEmpty()) {
                goodsRows.clear();
            }
            goodsTotal = 0;
            goodsTaxableTotal = 0;
            for (int i = 0; i < partsList.length; i++) {
                // Each ## entry is read by position: field 1 is the name, 2 the count, 4 the unit
                // price, and 6 a value that is multiplied by the price and summed into
                // goodsTaxableTotal.
                String[] mArray = partsList[i].split(",");
                String listNumber = String.valueOf(i + 1);
                String goodsName = mArray[1];
                String goodsNumber = mArray[2];
                String goodsPrice = mArray[4];
                String goodsTax = mArray[6];
                // The line total is price times count: a price of 25000 and a count of 3 give
                // 75000, shown with the formula 25000X3.
                Long getGoodsTotal = Long.parseLong(goodsPrice) * Long.parseLong(goodsNumber);
                String formula = goodsPrice + "X" + goodsNumber;
                goodsTotal += Long.parseLong(getGoodsTotal.toString());
                // Uses the unit price only, not the count: a field 6 value of 2 with a price of
                // 25000 adds 50000 whatever the count.
                goodsTaxableTotal += Long.parseLong(goodsTax) * Long.parseLong(goodsPrice);
                goodsRows.add(new GoodsRow(listNumber, goodsName, formula, getGoodsTotal.toString()));
            }
            // The height is 74 dp per row with a floor of two rows: one entry gives 148 dp and
            // four entries give 296 dp.
            int goodsCount = PrefLists.split(userProfilePrefs, "GoodsSingleList", null, "##").length;
            int listViewHeight;
            if (goodsCount > 1) {
                listViewHeight = goodsCount * 74;
            } else {
                listViewHeight = 2 * 74; // set listView height 2 rows
            }
            int height = (int) (listViewHeight * getResources().getDisplayMetrics().density + 0.5f);
            ViewGroup.LayoutParams params = goodsListView.getLayoutParams();
            params.height = height;
            goodsListView.setLayoutParams(params);
            // A fresh adapter is set each time so the list shows the rebuilt rows.
            goodsAdapter = new GoodsAdapter(AddInvoice.this, goodsRows);
            goodsListView.setAdapter(goodsAdapter);
        } else {
            // With no goods, both goods totals drop to zero before the bottom figures are
            // computed.
            noItemText.setVisibility(View.VISIBLE);
            goodsTotal = 0;
            goodsTaxableTotal = 0;
        }
        /*----------------------BOTTOM------------------------*/
        // InvoiceBottom Saved in Preferences
        if (!Objects.requireNonNull(userProfilePrefs.getString("InvoiceBottom", null)).isEmpty()) {
            String[] ItemsPart = PrefLists.split(userProfilePrefs, "InvoiceBottom", null, ",");
            cashPaid = Long.parseLong(ItemsPart[0]);
            checkPaid = Long.parseLong(ItemsPart[1]);
            discountTotal = Long.parseLong(ItemsPart[2]);
            shippingCost = Long.parseLong(ItemsPart[3]);
        } else {
            cashPaid = 0;
            checkPaid = 0;
            discountTotal = 0;
            // With no bottom values yet, shipping falls back to the _invoice_shipping default, and
            // an empty default means 0.
            if (Objects.requireNonNull(userProfilePrefs.getString("_invoice_shipping", null)).isEmpty()) {
                shippingCost = 0; // if in Add invoice > shipping = ""
            } else {
                shippingCost = Long.parseLong(Objects.requireNonNull(userProfilePrefs.getString("_invoice_shipping", null)));
            }
        }
        // Amounts are formatted with a NumberFormat for the fa locale and followed by the
        // MonetaryUnit preference.
        totalGoodsPriceView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(goodsTotal))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        // goodsTaxableTotal is added into discountTotal, so the discount shown and subtracted
        // below includes it.
        discountTotal += goodsTaxableTotal;
        totalDiscountView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(discountTotal))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        // The tax percent comes from header field 2 while updating and from the InvoiceTax
        // preference otherwise.
        String TaxPercent = taskType.equals("UPDATE") ? PrefLists.split(userProfilePrefs, "InvoiceHeader", null, ",")[2] : userProfilePrefs.getString("InvoiceTax", null);
        Objects.requireNonNull(TaxPercent);
        // Tax is taken on the goods total before discount, using integer division: 9 percent of
        // 75000 gives 675000 / 100 = 6750.
        taxAmount = Long.parseLong(TaxPercent) * goodsTotal;
        taxAmount /= 100;
        totalTaxView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(taxAmount))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        // Example: 75000 goods, 5000 discount and 6750 tax give 76750.
        grandTotal = (goodsTotal - discountTotal) + taxAmount;
        minusTotalView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(grandTotal))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        // The rounding line always shows zero.
        long roundPrice = 0;
        roundPriceView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(roundPrice))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        shippingPriceView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(shippingCost))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        cashPaymentView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(cashPaid))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        checkPaymentView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(checkPaid))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        // Shipping is added after tax and both payments are subtracted: 76750 + 2000 - 50000 - 0 =
        // 28750.
        priceToPay = (grandTotal + shippingCost) - cashPaid - checkPaid;
        priceToPayView.setText(NumberFormat.getInstance(new Locale("fa")).format(Double.parseDouble(String.valueOf(priceToPay))) + " " + userProfilePrefs.getString("MonetaryUnit", null));
        // A due amount of zero or less counts as settled, with YES and remainingDue 0. Any
        // positive amount gives NO with the due amount kept, and SaveResult stores that pair as
        // Status.
        if (priceToPay <= 0) {
            statusText = "تسویه شده";
            statusFlag = "YES";
            remainingDue = 0;
            invoiceStatusView.setBackground(ResourceHelper.getDrawable(this, R.drawable.st_green_card_10));
        } else {
            statusText = "تسویه نشده";
            statusFlag = "NO";
            remainingDue = priceToPay;
            invoiceStatusView.setBackground(ResourceHelper.getDrawable(this, R.drawable.st_orange_card_10));
        }
        invoiceStatusView.setText(statusText);
    }

    /**
     * Set only by the UPDATE branch of onCreate; it stays empty for a new invoice.
     */
    public String invoiceId = "";
    public String invoiceTitle = "فاکتور فروش";
    public String invoiceNumber = "1";
    /**
     * Overwritten by refreshInvoice from InvoiceHeader before any save reads them.
     */
    public String invoiceTax = "10", invoiceDate = "1403/01/01", invoicePayTime = "1403/02/02";
    public String description = "";
    /**
     * statusFlag is YES or NO and remainingDue is the positive amount still owed or 0;
     * refreshInvoice sets both together.
     */
    public String statusText = "تسویه شده", statusFlag = "NO";
    public long remainingDue = 0;
    /**
     * Text copies of the bottom editor's fields, filled by showBottomEditor. discountAmount is
     * also the discount text that SaveResult stores, while discountTotal is the parsed figure used
     * in the totals.
     */
    public String bottomCashPayment = "0";
    public String bottomCheckPayment = "0";
    public String discountAmount = "0";
    public String shippingAmount = "0";
    /**
     * Results of refreshInvoice, recomputed on every refresh; the figures that SaveResult,
     * savePrintInfo and showBottomEditor read come from the last refresh.
     */
    public long goodsTotal = 0;
    public long discountTotal = 0;
    public long goodsTaxableTotal = 0;
    public long taxAmount = 0;
    public long grandTotal = 0;
    public long shippingCost = 0;
    public long cashPaid = 0;
    public long checkPaid = 0;
    public long priceToPay = 0;
}
