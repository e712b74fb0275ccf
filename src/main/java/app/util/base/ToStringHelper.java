/*
 * Builds text of the form name{key=value, ...} by walking a singly linked chain of Node entries
 * that begins after an empty head node. tail starts at that head.
 */
package app.util.base;

import java.util.Arrays;

import support.Node;

public final class ToStringHelper {
    public final String name;
    public final Node head;
    public Node tail;

    public ToStringHelper(String string) {
        this.head = new Node();
        this.tail = this.head;
        this.name = string;
    }

    @Override
    public final String toString() {
        // The separator starts empty and becomes ", " after the first entry, so no leading comma
        // appears. An entry with a null key prints its value alone; for example, name{a=1, 2}.
        String string = "";
        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append(this.name);
        stringBuilder.append('{');
        Object object = this.head.next;
        while (object != null) {
            String string2;
            Node node = (Node)object;
            Object object2 = node.value;
            stringBuilder.append(string);
            // The same variable holds first the node's key and then the next node, and it ends the
            // loop when it becomes null.
            object = node.key;
            if (object != null) {
                string = (String)object;
                stringBuilder.append(string);
                stringBuilder.append('=');
            }
            if (object2 != null && object2.getClass().isArray()) {
                // deepToString wraps the array in brackets, which are cut off again
                string2 = Arrays.deepToString(new Object[]{object2});
                stringBuilder.append(string2, 1, string2.length() - 1);
            } else {
                stringBuilder.append(object2);
            }
            object = node.next;
            string = ", ";
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
