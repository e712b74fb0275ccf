// Stand-in for protobuf-lite's WireFormat.FieldType.MESSAGE constant body (as shaded in DataStore): a length-delimited message field.
package androidx.datastore.preferences.protobuf;

public final class i2_2 extends g2_2 {
    public i2_2() {
        super("MESSAGE", 2);
    }
}
