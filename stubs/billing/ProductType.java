// Stand-in for the store billing client's purchase type (Poolakey PurchaseType): in-app product or subscription.
package billing;

public enum ProductType {
    IN_APP("inapp"),
    SUBSCRIPTION("subs");

    // The type's name in the store protocol.
    public final String value;

    ProductType(String value) {
        this.value = value;
    }
}
