// Stand-in for play-services-base's ConnectionResult: q is the error code.
package app.api;

public final class ErrorInfo {
    public final int q;

    public ErrorInfo(int errorCode) {
        this.q = errorCode;
    }
}
