// Stand-in for two library holders merged under one name: the kotlin ContinuationInterceptor key, and Poolakey's purchase-data parser.
package state;

import org.json.JSONException;
import org.json.JSONObject;

import billing.PurchaseResult;
import coroutine.context.CoroutineKey;

public final class StateHolder {
    /** The key under which a coroutine context holds its ContinuationInterceptor. */
    public static final CoroutineKey INTERCEPTOR_KEY = new CoroutineKey() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };

    private StateHolder() {
    }

    /** Reads the store's signed purchase JSON into a purchase; malformed JSON throws IllegalArgumentException. */
    public static PurchaseResult parsePurchase(String purchaseData, String signature) {
        try {
            JSONObject json = new JSONObject(purchaseData);
            return new PurchaseResult(json.optString("purchaseToken"), json.optString("purchaseState"),
                    purchaseData, signature, json.optString("productId"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Purchase data is not valid JSON", e);
        }
    }
}
