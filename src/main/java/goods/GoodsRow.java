package goods;

/**
 * One goods line of the invoice being edited: line number, name, "price x count" and line total.
 */
public final class GoodsRow {
    public final String iconText;
    public final String title;
    public final String count;
    public final String price;

    public GoodsRow(String iconText, String title, String count, String price) {
        this.iconText = iconText;
        this.title = title;
        this.count = count;
        this.price = price;
    }
}
