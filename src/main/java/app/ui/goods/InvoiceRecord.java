/*
 * Immutable holder for one invoice row with eighteen fields: an int id and seventeen Strings. The
 * constructor takes them in the order the fields are declared, so code that builds a record from a
 * query must pass the columns in that order.
 */
package app.ui.goods;

/**
 * One row of the Invoice table, in column order from ID to Publish.
 */
public final class InvoiceRecord {
    public final int id;
    public final String name;
    public final String number;
    public final String shipping;
    public final String tax;
    public final String date;
    // "YES" or "NO", with the remaining amount after a comma
    public final String isPaid;
    public final String income;
    public final String payTime;
    // The invoice type: SALES_INVOICE, PURCHASE_INVOICE, PISH_INVOICE or FIX
    public final String discountType;
    public final String discountAmount;
    public final String rand;
    public final String cashPay;
    public final String checkPay;
    public final String description;
    /**
     * Holds the client selection as a single String; its inner format is not fixed by this class.
     */
    public final String clientList;
    public final String goodsList;
    public final String publish;

    /**
     * Argument position matters here. Every parameter after id is a String, so swapping two of
     * them, such as tax and date, still compiles and stores each value in the wrong field.
     */
    public InvoiceRecord(int id, String name, String number, String shipping, String tax, String date, String isPaid,
                         String income, String payTime, String discountType, String discountAmount, String rand,
                         String cashPay, String checkPay, String description, String clientList, String goodsList,
                         String publish) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.shipping = shipping;
        this.tax = tax;
        this.date = date;
        this.isPaid = isPaid;
        this.income = income;
        this.payTime = payTime;
        this.discountType = discountType;
        this.discountAmount = discountAmount;
        this.rand = rand;
        this.cashPay = cashPay;
        this.checkPay = checkPay;
        this.description = description;
        this.clientList = clientList;
        this.goodsList = goodsList;
        this.publish = publish;
    }
}
