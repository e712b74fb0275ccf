// Stand-in for the HTTP library's body holder base: something that frees a body when released.
package app.net.base;

public abstract class AbstractBodyHolder {

    public AbstractBodyHolder() {
    }

    public abstract void release();
}
