// Stand-in for the store app (Cafe Bazaar) behind the billing client's communicator: answers unpaid (the purchase is
// cancelled) unless a test's own markPaid call lets one purchase of a product through; issues and consumes its own tokens
// and tells the server stand-in which tokens it consumed. It never grants anything by itself. Its answer to a purchase is
// the store screen's activity result, handed to the app's own result handler (PurchaseContinuation kind 2): the store
// holds no signing key, so a paid purchase comes with an empty signature, which the app's signature check refuses.
package communicator;

import activity.ActivityResult;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import billing.ProductType;
import billing.PurchaseResult;

import b9.PaymentService;

import functions.Continuation;
import functions.NullaryFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import server.AppServer;

public final class BillingCommunicator {
    // Products a test has paid for, each mark good for one purchase.
    private static final Map<String, Integer> paidMarks = new HashMap<>();
    // Purchases issued and not yet consumed, by token.
    private static final Map<String, PurchaseResult> owned = new LinkedHashMap<>();
    private static final Map<String, ProductType> ownedTypes = new HashMap<>();
    private static boolean installed = true;

    /** Test hook: the user pays for the next purchase of this product id (as the app passes it to the store). */
    public static synchronized void markPaid(String productId) {
        paidMarks.merge(productId, 1, Integer::sum);
    }

    /** Test hook: whether the store app is installed; when it is not, connecting fails. */
    public static synchronized void setInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    /** Test hook: forget all marks and purchases. */
    public static synchronized void reset() {
        paidMarks.clear();
        owned.clear();
        ownedTypes.clear();
        installed = true;
    }

    public final void connect(x8.d_2 connection) {
        deliver(() -> {
            if (isInstalled()) {
                call(connection.b);
            } else {
                call(connection.c, new IllegalStateException("Bazaar is not installed"));
            }
        });
    }

    public final void purchase(PaymentService request, ProductType type, Continuation builder, Continuation onResult) {
        deliver(() -> {
            x8.h_2 callback = new x8.h_2();
            builder.invoke(callback);
            if (!isInstalled()) {
                // Without the store app the payment screen cannot open.
                call(callback.e, new IllegalStateException("Bazaar is not installed"));
                return;
            }
            call(callback.d);
            onResult.invoke(answer(buy(request, type)));
        });
    }

    /** The store screen's result: cancelled when nothing was bought, else OK with the purchase data and its signature. */
    private static ActivityResult answer(PurchaseResult purchase) {
        ActivityResult result = new ActivityResult();
        result.resultCode = Activity.RESULT_CANCELED;
        if (purchase != null) {
            result.resultCode = Activity.RESULT_OK;
            result.data = new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", purchase.purchaseJson)
                    .putExtra("INAPP_DATA_SIGNATURE", purchase.signature);
        }
        return result;
    }

    public final void consume(String purchaseToken, Continuation builder) {
        deliver(() -> {
            x8.e_2 callback = new x8.e_2();
            builder.invoke(callback);
            if (take(purchaseToken)) {
                AppServer.acceptToken(purchaseToken);
                call(callback.a);
            } else {
                call(callback.b, new IllegalStateException("No owned purchase has this token"));
            }
        });
    }

    public final void query(ProductType type, Continuation builder) {
        deliver(() -> {
            x8.i_2 callback = new x8.i_2();
            builder.invoke(callback);
            call(callback.a, ownedOf(type));
        });
    }

    public final void checkTrialSubscription(Continuation builder) {
        deliver(() -> {
            x8.a_2 callback = new x8.a_2();
            builder.invoke(callback);
            // The stand-in offers no trial.
            call(callback.a, new z8.d_2(false, 0));
        });
    }

    public final void getSkuDetails(ProductType type, List ids, Continuation builder) {
        deliver(() -> {
            x8.g_2 callback = new x8.g_2();
            builder.invoke(callback);
            // The stand-in has no product catalogue, so no product has details.
            call(callback.a, new ArrayList<>());
        });
    }

    private static synchronized boolean isInstalled() {
        return installed;
    }

    /**
     * A product bought and not consumed comes back as bought; otherwise a paid mark buys it once
     * with a new token; otherwise the user cancels (null).
     */
    private static synchronized PurchaseResult buy(PaymentService request, ProductType type) {
        for (PurchaseResult purchase : owned.values()) {
            if (purchase.sku.equals(request.productId)) {
                return purchase;
            }
        }
        Integer marks = paidMarks.get(request.productId);
        if (marks == null) {
            return null;
        }
        if (marks == 1) {
            paidMarks.remove(request.productId);
        } else {
            paidMarks.put(request.productId, marks - 1);
        }
        String token = UUID.randomUUID().toString();
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", UUID.randomUUID().toString());
        json.put("purchaseToken", token);
        json.put("productId", request.productId);
        json.put("purchaseState", 0);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("developerPayload", request.payload);
        // The stand-in holds no signing key, so its purchases carry no signature.
        PurchaseResult purchase = new PurchaseResult(token, "PURCHASED", new JSONObject(json).toString(), "", request.productId);
        owned.put(token, purchase);
        ownedTypes.put(token, type);
        return purchase;
    }

    private static synchronized boolean take(String purchaseToken) {
        ownedTypes.remove(purchaseToken);
        return owned.remove(purchaseToken) != null;
    }

    private static synchronized List<PurchaseResult> ownedOf(ProductType type) {
        List<PurchaseResult> list = new ArrayList<>();
        for (Map.Entry<String, PurchaseResult> entry : owned.entrySet()) {
            if (ownedTypes.get(entry.getKey()) == type) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    // The app's handlers touch views, so the store answers on the main looper, after the current call returns.
    private static void deliver(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static void call(NullaryFunction handler) {
        if (handler != null) {
            handler.invoke();
        }
    }

    private static void call(Continuation handler, Object value) {
        if (handler != null) {
            handler.invoke(value);
        }
    }
}
