// Stand-in for Guava's MoreObjects.ToStringHelper.ValueHolder: one key/value link of a toString chain.
package support;

public final class Node {
    public String key;
    public Object value;
    public Node next;
}
