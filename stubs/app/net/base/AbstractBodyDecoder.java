// Stand-in for AndroidAsync's parser base (a transform into a future): parse a body, then deliver the result.
package app.net.base;

public abstract class AbstractBodyDecoder {
    public Exception error;
    public Object result;

    public abstract void parse(Object body);

    /** Keeps the outcome for the caller: error null and result set, or the error. */
    public void deliver(Exception error, Object result) {
        this.error = error;
        this.result = result;
    }
}
