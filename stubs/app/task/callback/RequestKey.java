// Stand-in for play-services-base's ApiKey: identifies one API client in the manager's table.
package app.task.callback;

public final class RequestKey {
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof RequestKey && name.equals(((RequestKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
