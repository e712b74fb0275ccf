// Stand-in for the HTTP client's POST request (AndroidAsync AsyncHttpPost with a multipart body).
package http;

import http.multipart.RequestParams;

public final class HttpRequest {
    public final String url;
    /** Connect and read timeout in milliseconds; 0 waits without limit. */
    public int timeout;
    public RequestParams params;

    public HttpRequest(String url) {
        this.url = url;
    }
}
