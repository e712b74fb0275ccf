package app.model;

/**
 * A phone contact to import as a client.
 */
public final class Contact {
    public final String phone;
    public final String name;

    public Contact(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }
}
