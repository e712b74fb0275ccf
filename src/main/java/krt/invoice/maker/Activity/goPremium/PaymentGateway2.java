package krt.invoice.maker.Activity.goPremium;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import b9.PaymentService;

import billing.ProductType;

import base.BaseActivity;

import krt.invoice.maker.Helper.AppValues;
import krt.invoice.maker.R;

import payment.DynamicPriceLambda;
import payment.PurchaseButtonClickListener;
import payment.PurchaseLambda;
import payment.ServiceConnectionStatusAction;

import security.KeyConverter;

import y8.Encryptor;
import y8.KeySpec;

/**
 * Billing test screen: buy, subscribe, query owned products, check the trial and read product
 * details against the store, each through its PurchaseButtonClickListener mode.
 */
public final class PaymentGateway2 extends BaseActivity {
    public static final int requestCode = 0;
    public final Encryptor encryptor = new Encryptor(new KeySpec(KeyConverter.convert(AppValues.app_gate_key)));
    public p8.f_2 billingManager;
    public x8.d_2 paymentConnection;
    public AppCompatEditText skuValueInput;
    public AppCompatEditText dynamicPriceToken;
    public CompoundButton consumeSwitch;
    public TextView serviceConnectionStatus;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway2);
        serviceConnectionStatus = findViewById(R.id.service_connection_status);
        skuValueInput = findViewById(R.id.sku_value_input);
        dynamicPriceToken = findViewById(R.id.dynamic_price_token);
        consumeSwitch = findViewById(R.id.consume_switch);
        // Each button's PurchaseButtonClickListener mode is its place in this list.
        int[] buttons = {R.id.purchase_button, R.id.subscribe_button, R.id.query_purchased_products_button,
                R.id.query_subscriptions_button, R.id.check_trial_subscription_button, R.id.product_details_button,
                R.id.subscription_details_button};
        for (int mode = 0; mode < buttons.length; mode++) {
            findViewById(buttons[mode]).setOnClickListener(new PurchaseButtonClickListener(this, mode));
        }

        paymentConnection = getBillingManager().setCallback(new PurchaseLambda(this, 16));
    }

    public final p8.f_2 getBillingManager() {
        // Created on first use, when the activity has its base context.
        if (billingManager == null) {
            billingManager = (p8.f_2) new ServiceConnectionStatusAction(this, 1).d();
        }
        return billingManager;
    }

    public final void subscribe(String sku, String payload, String token) {
        getBillingManager().a.b(resultRegistry, new PaymentService(sku, payload, token), ProductType.SUBSCRIPTION,
                new DynamicPriceLambda(this, sku, payload, 3));
    }

    public final void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(PaymentGateway2 gateway, int messageId) {
        Toast.makeText(gateway, messageId, Toast.LENGTH_LONG).show();
    }
}
