/*
 * Runs the purchase flow end to end against a local AppServer: setUp registers the device through
 * Splash, opens Premium once its plans are visible and keeps the Intent its 3-month plan starts.
 * Tests open PaymentGateway with that Intent, set BillingCommunicator's installed and paid states,
 * and check the bill's status text, UserStatus in UserProfile and AppServer.premium. payAndRecord
 * reaches UpdateUserSubscription by handing a purchase the communicator issued to
 * PurchaseSuccessHandler; the server then confirms it, or, when stopped, the retry sheet records
 * it later. The server property and communicator are reset after each test.
 */
package krt.invoice.maker.Activity.goPremium;

import static krt.invoice.maker.Activity.goPremium.PremiumTest.text;
import static krt.invoice.maker.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.invoice.listeners.ClickHandler;

import billing.ProductType;
import billing.PurchaseResult;

import helpers.PersianUtils;

import communicator.BillingCommunicator;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.time.temporal.ChronoUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

import payment.PurchaseSuccessHandler;

import security.KeyConverter;

import http.HttpClient;

import server.AppServer;

/** Buying a plan: the bill, the store, the server's confirmation and the GOLD account. */
@RunWith(RobolectricTestRunner.class)
public class PaymentGatewayTest {
    /**
     * Status texts compared with the bill's status field: CANCELLED when the store cancels,
     * REFUSED when the purchase is refused.
     */
    private static final String CANCELLED = "فرایند خرید محصول توسط کاربر لغو شد.";
    private static final String REFUSED = "پرداخت ناموفق بود، به بخش سوالات متداول بروید.";
    private Application app;
    private Intent bill;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset first so installed and paid states from earlier tests do not carry over.
        BillingCommunicator.reset();
        AppServer.premium.clear();
        // Port 0 lets AppServer pick a free port; start() returns it, and HttpClient reads the
        // base URL from this property.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + AppServer.start(0) + "/");
        // The first run registers the device; then Premium's 3-month plan is picked once the plans arrived.
        Robolectric.buildActivity(Splash.class).setup();
        // Taking Splash's started Intent from the queue also leaves the queue empty for the later
        // checks.
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        Premium premium = Robolectric.buildActivity(Premium.class, new Intent(app, Premium.class)).setup().get();
        waitFor(() -> premium.planeRoot.getVisibility() == View.VISIBLE);
        premium.findViewById(R.id.plane_3month).performClick();
        // The bill Intent carries the plan's extras, such as PRODUCT_ID, to PaymentGateway.
        bill = shadowOf(app).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        AppServer.stop();
        System.clearProperty(HttpClient.SERVER_PROPERTY);
        BillingCommunicator.reset();
    }

    SharedPreferences profile() {
        return app.getSharedPreferences("UserProfile", Context.MODE_PRIVATE);
    }

    PaymentGateway openBill() throws InterruptedException {
        PaymentGateway gateway = Robolectric.buildActivity(PaymentGateway.class, bill).setup().get();
        // Waits until the gateway has written its connection status.
        waitFor(() -> gateway.billTextStatus.getText().length() > 0);
        return gateway;
    }

    /**
     * The bill is paid in the store, whose answer the signature check refuses. Behind the check, the app's own success
     * handler gets the purchase that the store issued, as the billing library hands it on after a verified signature.
     * Returns the screen that records it with the server.
     */
    UpdateUserSubscription payAndRecord() throws InterruptedException {
        // The bill's PRODUCT_ID goes through KeyConverter.convert before it is marked paid, as in
        // the tests below.
        BillingCommunicator.markPaid(KeyConverter.convert(bill.getStringExtra("PRODUCT_ID")));
        PaymentGateway gateway = openBill();
        View pay = gateway.findViewById(R.id.pay);
        pay.performClick();
        // Waiting for the refusal means the store call has finished before its purchases are
        // queried.
        waitFor(() -> gateway.billTextStatus.getText().toString().equals(REFUSED));
        p8.f_2 payment = (p8.f_2) ((ClickHandler) shadowOf(pay).getOnClickListener()).payload;
        // Filled asynchronously by the communicator's IN_APP query; waitFor below blocks until it
        // has delivered.
        List<PurchaseResult> issued = new ArrayList<>();
        payment.a.communicator.query(ProductType.IN_APP, query -> ((x8.i_2) query).a = list -> issued.addAll((List) list));
        waitFor(() -> !issued.isEmpty());
        x8.h_2 handlers = new x8.h_2();
        // The purchase handed to PurchaseSuccessHandler is one the communicator issued, unlike the
        // made-up token in the last test.
        new PurchaseSuccessHandler(gateway, payment, 1).j(handlers);
        handlers.a.invoke(issued.get(0));
        // peek, not get, so waiting does not consume the Intent read next.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateUserSubscription.class.getName(), record.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateUserSubscription.class, record).setup().get();
    }

    /** Pays the bill: the status shows, no screen follows and the account stays SILVER. */
    void payAndStaySilver(View root, String status) throws InterruptedException {
        root.findViewById(R.id.pay).performClick();
        // The store answer arrives asynchronously, so the status is polled before the exact check.
        waitFor(() -> text(root, R.id._bill_text_status).equals(status));
        assertEquals(status, text(root, R.id._bill_text_status));
        // No screen started, UserStatus still SILVER and nothing recorded on the server.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("SILVER", profile().getString("UserStatus", null));
        assertTrue(AppServer.premium.isEmpty());
    }

    @Test
    public void unpaidTheStoreCancelsAndPaidTheSignatureCheckRefusesSoTheAccountStaysSilver() throws Exception {
        PaymentGateway gateway = openBill();
        View root = gateway.getWindow().getDecorView();
        assertEquals("اشتراک سه ماهه", text(root, R.id._bill_title));
        assertEquals("تخفیف ۲۰%", text(root, R.id._bill_total_discount_percentage));
        assertEquals("۱۲۰ ~ تومان", text(root, R.id._bill_price_to_pay));
        assertEquals("با موفقیت به درگاه بانکی متصل شد.", text(root, R.id._bill_text_status));

        // Unpaid first, so the store cancels.
        payAndStaySilver(root, CANCELLED);
        // Paid in the store: the app's signature check refuses the store's unsigned answer.
        BillingCommunicator.markPaid(KeyConverter.convert(bill.getStringExtra("PRODUCT_ID")));
        payAndStaySilver(root, REFUSED);

        // Back leaves the bill.
        root.findViewById(R.id.back).performClick();
        assertTrue(gateway.isFinishing());
    }

    @Test
    public void withoutTheStoreAppTheGatewayReportsTheConnectionError() throws Exception {
        // Set before the bill opens, so the gateway's connection attempt fails.
        BillingCommunicator.setInstalled(false);
        View root = openBill().getWindow().getDecorView();
        assertEquals("خطا در اتصال به درگاه بانکی!", text(root, R.id._bill_text_status));
        // Paying anyway cannot open the store.
        BillingCommunicator.markPaid(KeyConverter.convert(bill.getStringExtra("PRODUCT_ID")));
        root.findViewById(R.id.pay).performClick();
        // startsWith only ends the wait; the full text is checked on the next line.
        waitFor(() -> text(root, R.id._bill_text_status).startsWith("مشکلی"));
        assertEquals("مشکلی در خرید محصول به وجود آمد!", text(root, R.id._bill_text_status));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void paidTheServerConfirmsAndTheAccountTurnsGoldForThreeMonths() throws Exception {
        UpdateUserSubscription record = payAndRecord();
        waitFor(() -> "GOLD".equals(profile().getString("UserStatus", null)));

        assertEquals("GOLD", profile().getString("UserStatus", null));
        // The server records the purchase under the device id stored in UserProfile.
        assertEquals("1", AppServer.premium.get(profile().getString("UserDeviceID", null)));
        assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(record.isFinishing());
        // The canaries stay as Splash set them, so Main still opens.
        assertEquals("FALSE", profile().getString("Premium_Account", null));

        // Main's home tab reads the expiry: three months of days left.
        profile().edit().putString("ConfirmTerms", "TRUE").putString("ConfirmTerms2", "TRUE").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Computed from today's date because three months span 89 to 92 days depending on the
        // month, so no fixed number holds.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(3));
        // The tab shows the count in Persian digits.
        assertEquals(PersianUtils.toPersianDigits(String.valueOf(days)), text(main.fragment1.rootView, R.id.fm1_icon02_text));
        assertFalse(main.isFinishing());
    }

    @Test
    public void whenTheServerIsDownTheRetrySheetRecordsThePurchaseLater() throws Exception {
        // Stopped before paying, so the record screen cannot reach the server.
        AppServer.stop();
        payAndRecord();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Cancel is hidden, so the sheet offers only a retry.
        assertEquals(View.GONE, sheet.findViewById(R.id._action_cancel).getVisibility());
        assertEquals("SILVER", profile().getString("UserStatus", null));

        // Restarted on a possibly different free port, so the property is set again.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:" + AppServer.start(0) + "/");
        sheet.findViewById(R.id._action_ok).performClick();
        waitFor(() -> "GOLD".equals(profile().getString("UserStatus", null)));
        assertFalse(sheet.isShowing());
        assertEquals("GOLD", profile().getString("UserStatus", null));
    }

    @Test
    public void aPurchaseTheStoreNeverIssuedEarnsNothing() throws Exception {
        // Extras shaped like a real record Intent, but with a token the store never issued.
        Intent forged = new Intent(app, UpdateUserSubscription.class).putExtra("PLANE_NUMBER", "3")
                .putExtra("PURCHASE_TOKEN", "made-up").putExtra("PURCHASE_STATE", "PURCHASED");
        Robolectric.buildActivity(UpdateUserSubscription.class, forged).setup();
        // A condition that never holds makes waitFor use up its time, so the screen's server work
        // has every chance to finish before the asserts.
        waitFor(() -> false);
        assertEquals("SILVER", profile().getString("UserStatus", null));
        assertTrue(AppServer.premium.isEmpty());
    }
}
