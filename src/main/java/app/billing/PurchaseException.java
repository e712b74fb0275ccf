/*
 * Checked exception for purchase failures carrying an integer errorCode; code 10, set by the
 * no-argument constructor or passed in, replaces any message with a fixed hijacked-purchase text.
 */
package app.billing;

public final class PurchaseException extends Exception {
    public final int errorCode;

    public PurchaseException() {
        this.errorCode = 10;
    }

    public PurchaseException(String s, int errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    public PurchaseException(String s, SecurityException cause) {
        super(s, cause);
        // A SecurityException cause gives errorCode 0.
        this.errorCode = 0;
    }

    public PurchaseException(String s, Throwable cause, int errorCode) {
        super(s, cause);
        this.errorCode = errorCode;
    }

    @Override
    public final String getMessage() {
        if (this.errorCode == 10) {
            return "The purchase was hijacked and it's not a valid purchase";
        } else {
            return super.getMessage();
        }
    }
}
