/*
 * Immutable holder for one client row. ClientListAdapter casts each list item to this type and
 * shows only its name; it leaves the other fields unread.
 */
package app.ui.goods;

/**
 * One row of the Client table, in column order.
 */
public final class ClientRecord {
    /**
     * Row id, fixed once set by the constructor, like every field here.
     */
    public final int id;
    public final String name;
    public final String phone;
    public final String fax;
    public final String address;
    public final String description;
    public final String more;

    public ClientRecord(int id, String name, String phone, String fax, String address, String description, String more) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.fax = fax;
        this.address = address;
        this.description = description;
        this.more = more;
    }
}
