// Stand-in for the store billing client's failure for a store answer code (e.g. 2: the feature is not offered).
package tasks;

public final class ResponseCode extends RuntimeException {
    public final int code;

    public ResponseCode(int code) {
        super("The store answered with response code " + code);
        this.code = code;
    }
}
