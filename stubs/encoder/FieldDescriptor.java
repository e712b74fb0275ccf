// Stand-in for firebase-encoders' FieldDescriptor: the name of one encoded field.
package encoder;

public final class FieldDescriptor {
    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + "}";
    }
}
