// Stand-in for the store billing client's purchase info (Poolakey PurchaseInfo): one purchase as the store reports it.
package billing;

public final class PurchaseResult {
    public final String purchaseToken;
    public final String purchaseState;
    public final String purchaseJson;
    public final String signature;
    public final String sku;

    public PurchaseResult(String purchaseToken, String purchaseState, String purchaseJson, String signature, String sku) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.purchaseJson = purchaseJson;
        this.signature = signature;
        this.sku = sku;
    }
}
