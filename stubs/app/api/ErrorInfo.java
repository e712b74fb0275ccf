// Stand-in for play-services-base's ConnectionResult: q is the error code.
package app.api;

public final class ErrorInfo {
    public int q;
}
