/*
 * Immutable holder for one goods row. The id is an int, and every other value, including price,
 * count, discount and inventory, is kept as a String.
 */
package app.ui.goods;

/**
 * One row of the Goods table, in column order.
 */
public final class GoodsRecord {
    public final int id;
    public final String name;
    /**
     * Price is text, so a caller must parse it before doing any arithmetic on it.
     */
    public final String price;
    public final String unit;
    public final String count;
    public final String description;
    public final String discount;
    public final String inventory;

    public GoodsRecord(int id, String name, String price, String unit, String count, String description, String discount, String inventory) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.unit = unit;
        this.count = count;
        this.description = description;
        this.discount = discount;
        this.inventory = inventory;
    }
}
