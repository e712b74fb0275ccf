/*
 * Shows a checkout bill for a subscription plan whose details arrive as string extras on the
 * launching Intent. onCreate copies those extras into fields, derives a discount amount and an
 * amount to pay from the total price and the discount percentage, and writes most amounts into the
 * bill views divided by 1000. It also sets labels that depend on the plan number, and picks a
 * second offer tile based on the amount to pay. It ends by building an f_2 from this activity and
 * the shared encryptor, setting its callback, and giving it to the pay button's click handler.
 */
package krt.invoice.maker.Activity.goPremium;

import checks.CoroutineIntercepts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import b9.PaymentService;

import c7.TaskRunner;

import helpers.PersianUtils;

import listeners.NavigationClickListener;

import base.BaseActivity;

import app.invoice.listeners.ClickHandler;

import payment.PurchaseErrorHandler;
import payment.PurchaseStatusAction;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

import p8.f_2;

import security.KeyConverter;

import y8.Encryptor;
import y8.KeySpec;

public final class PaymentGateway extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public PaymentService paymentService;
    public ImageView billIconStatus;
    public TextView billTextStatus;
    /**
     * These empty defaults are replaced in onCreate before any view reads them.
     */
    public String planeNumber = "";
    public String totalPrice = "";
    public String discount = "";
    public String perMonth = "";
    public String userNumber = "";
    public String userDeviceId = "";
    public String productId = "";
    /**
     * Field initializers run before the constructor body, so the encryptor already exists when
     * onCreate passes it to f_2.
     */
    public final Encryptor encryptor = new Encryptor(new KeySpec(KeyConverter.convert(AppValues.app_gate_key)));

    public PaymentGateway() {
        // A PurchaseStatusAction bound to this activity with code 4 is handed to TaskRunner on
        // every construction, before onCreate runs.
        TaskRunner.run(new PurchaseStatusAction(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pyament);

        Intent intent = getIntent();
        String str = "PLANE_NUMBER";
        // String.valueOf turns a missing extra into the text "null", so none of these fields is
        // ever null. For TOTAL_PRICE and DISCOUNT, that text makes the later Integer.parseInt
        // calls throw NumberFormatException, so the caller must supply decimal integer strings.
        this.planeNumber = String.valueOf(intent.getStringExtra(str));
        this.totalPrice = String.valueOf(intent.getStringExtra("TOTAL_PRICE"));
        this.discount = String.valueOf(intent.getStringExtra("DISCOUNT"));
        this.productId = String.valueOf(intent.getStringExtra("PRODUCT_ID"));
        this.perMonth = String.valueOf(intent.getStringExtra("PER_MONTH"));
        this.userNumber = String.valueOf(intent.getStringExtra("USER_NUMBER"));
        this.userDeviceId = String.valueOf(intent.getStringExtra("USER_DEVICE_ID"));

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new NavigationClickListener(7, this));

        int i2 = R.id._bill_title;
        TextView textView = (TextView) findViewById(i2);
        // Only "1" and "2" select the first two labels. Any other value, including "null", falls
        // through to the third.
        String _buyPackage = CoroutineIntercepts.areEqual(planeNumber, "1")
                ? "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0633\u0647 \u0645\u0627\u0647\u0647"
                : CoroutineIntercepts.areEqual(planeNumber, "2")
                    ? "\u0627\u0634\u062a\u0631\u0627\u06a9 \u0634\u0634 \u0645\u0627\u0647\u0647"
                    : "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06cc\u06a9 \u0633\u0627\u0644\u0647";
        textView.setText(_buyPackage);

//         _bill_icon_status_
        View findViewById = findViewById(R.id._bill_icon_status);
        CoroutineIntercepts.checkNotNull(findViewById, "findViewById(...)");
        this.billIconStatus = (ImageView) findViewById;

//        _bill_text_status_
        View findViewById2 = findViewById(R.id._bill_text_status);
        CoroutineIntercepts.checkNotNull(findViewById2, "findViewById(...)");
        this.billTextStatus = (TextView) findViewById2;

//        _bill_total_price
        int i4 = R.id._bill_total_price;
        TextView textViewTotalPrice = (TextView) findViewById(i4);
        String text = totalPrice;
        // Integer division shows the price in thousands, e.g. "1250000" becomes 1250, while
        // anything under 1000 becomes 0.
        String formatNumber = PersianUtils.formatNumber(String.valueOf(Integer.parseInt(text) / 1000));
        textViewTotalPrice.setText(formatNumber + " \u062a\u0648\u0645\u0627\u0646");

//         _bill_total_discount_percentage_
        TextView percentageOfDiscountTextView = (TextView) findViewById(R.id._bill_total_discount_percentage);
        String _str = PersianUtils.formatNumber(String.valueOf(discount));
        percentageOfDiscountTextView.setText("\u062a\u062e\u0641\u06cc\u0641 " + _str + "%");

//         total_discount_price
        TextView billTotalDiscountPriceTextView = (TextView) findViewById(R.id._bill_total_discount_price);

//        convert string to int discount
        int totalPriceDiscount = (int) (Integer.parseInt(totalPrice) * Integer.parseInt(discount) / 100);
        //        convert to format number
        String formatDiscountPrice = PersianUtils.formatNumber(String.valueOf(totalPriceDiscount / 1000));

        // Worked example: a totalPrice of 1200000 and a discount of 20 give 1200000*20/100 =
        // 240000, shown as 240. The multiplication is done in int, so totalPrice times discount
        // must stay within Integer.MAX_VALUE.
        String stringDiscountPrice = formatDiscountPrice + " ~ \u062a\u0648\u0645\u0627\u0646";

        billTotalDiscountPriceTextView.setText(stringDiscountPrice);

//         bill_price_to_pay
        TextView priceToPayTextView = (TextView) findViewById(R.id._bill_price_to_pay);

//         price after discount, in thousands
        int priceToPay = (Integer.parseInt(totalPrice) - totalPriceDiscount) / 1000;

//        conver int to string
        String formatPriceToPay = PersianUtils.formatNumber(String.valueOf(priceToPay));

        // With the same input, priceToPay is (1200000 - 240000)/1000 = 960. Both the discount and
        // this result are truncated by integer division.
        String stringPrice = formatPriceToPay + " ~ \u062a\u0648\u0645\u0627\u0646";

//        set_price_std_value
        priceToPayTextView.setText(stringPrice);

//         _free_product_offer_
//         img_v1_price_v1_title_v1
        ImageView v1 = (ImageView) findViewById(R.id.img_v1);
        TextView price_v1 = (TextView) findViewById(R.id.price_v1);
        TextView title_v1 = (TextView) findViewById(R.id.title_v1);

        ImageView img_v2 = (ImageView) findViewById(R.id.img_v2);
        TextView price_v2 = (TextView) findViewById(R.id.price_v2);
        TextView title_v2 = (TextView) findViewById(R.id.title_v2);

//        set_price_val_string_price
        price_v1.setText(priceToPay + " \u062a\u0648\u0645\u0627\u0646");

//        set_plane_1_premium
        title_v1.setText(planeNumber.equals("1") ? "\u0633\u0647 \u0645\u0627\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631\u062a\u0648\u0646" : planeNumber.equals("2") ? "\u0634\u0634 \u0645\u0627\u0647 \u0641\u0627\u06a9\u062a\u0648\u0631\u062a\u0648\u0646" : "\u06cc\u06a9 \u0633\u0627\u0644 \u0641\u0627\u06a9\u062a\u0648\u0631\u062a\u0648\u0646");

//        check_price_is_expensive or no
        if (priceToPay <= 300) {
            img_v2.setBackgroundResource(R.drawable.fm_img_burger);
            price_v2.setText("260 \u062a\u0648\u0645\u0627\u0646");
            title_v2.setText("\u06cc\u06a9 \u0634\u0628 \u0647\u0645\u0628\u0631\u06af\u0631");
        } else {
            img_v2.setBackgroundResource(R.drawable.fm_img_pizza);
            price_v2.setText("580 \u062a\u0648\u0645\u0627\u0646");
            title_v2.setText("\u06cc\u06a9 \u0634\u0628 \u067e\u06cc\u062a\u0632\u0627 \u062e\u0627\u0646\u0648\u0627\u062f\u0647");
        }

//         _set_user_values
        TextView countAppUsersTextView = (TextView) findViewById(R.id.countAppUser);
        // toString cannot meet null here, because String.valueOf already replaced a missing extra
        // with text.
        countAppUsersTextView.setText(userNumber.toString());

//         per month
        TextView billPerMonthTextView = (TextView) findViewById(R.id._bill_per_month);
        String perMonthFormat = PersianUtils.formatNumber(String.valueOf(perMonth));
        // perMonth is shown as received; unlike the price fields, it is not divided by 1000.
        billPerMonthTextView.setText("\u0645\u0627\u0647\u0627\u0646\u0647 \u0641\u0642\u0637 " + perMonthFormat + " \u062a\u0648\u0645\u0627\u0646! ");

//        BillingManager
        f_2 billingManager = new f_2(this, encryptor);
        // The callback is set before the instance is handed to the click handler, so a click
        // always reaches an already configured object.
        billingManager.setCallback(new PurchaseErrorHandler(this, 1));

        Button payment = (Button) findViewById(R.id.pay);
        // The handler receives the same f_2 instance that was built with the encryptor, and a new
        // one is created on each onCreate.
        payment.setOnClickListener(
                new ClickHandler(this, 3, billingManager));
    }
}
