// Stand-in for play-services-measurement's app metadata sent with a remote call (zzo).
package analytics;

public final class RequestInfo {
    public final String packageName;
    public final boolean includeMetadata;

    public RequestInfo(String packageName, boolean includeMetadata) {
        this.packageName = packageName;
        this.includeMetadata = includeMetadata;
    }
}
