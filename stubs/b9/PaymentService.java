// Stand-in for the store billing client's purchase request (Poolakey PurchaseRequest): product id, payload, dynamic price token.
package b9;

public final class PaymentService {
    public final String productId;
    public final String payload;
    public final String dynamicPriceToken;

    public PaymentService(String productId, String payload, String dynamicPriceToken) {
        this.productId = productId;
        this.payload = payload;
        this.dynamicPriceToken = dynamicPriceToken;
    }
}
