// Stand-in for the HTTP client's reply (AndroidAsync AsyncHttpResponse), handed to com.bumptech.glide.c_2.a.
package requests;

public final class ResultCallback {
    /** HTTP status code, or 0 when no reply came. */
    public final int code;

    public ResultCallback(int code) {
        this.code = code;
    }
}
