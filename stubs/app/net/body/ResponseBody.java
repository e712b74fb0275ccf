// Stand-in for the HTTP library's response body: something that can be closed.
package app.net.body;

public interface ResponseBody {
    void close();
}
