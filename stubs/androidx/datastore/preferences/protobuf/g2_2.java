// Stand-in for protobuf-lite's WireFormat.FieldType (as shaded in DataStore): a field's type and wire type.
package androidx.datastore.preferences.protobuf;

public class g2_2 {
    public final String name;
    public final int wireType;

    public g2_2(String name, int wireType) {
        this.name = name;
        this.wireType = wireType;
    }

    @Override
    public String toString() {
        return name;
    }
}
