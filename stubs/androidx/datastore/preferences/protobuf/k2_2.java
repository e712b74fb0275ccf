// Stand-in for protobuf-lite's WireFormat.FieldType constants (as shaded in DataStore): STRING (r) and MESSAGE.
package androidx.datastore.preferences.protobuf;

public final class k2_2 {
    public static final g2_2 r = new g2_2("STRING", 2);
    public static final i2_2 MESSAGE = new i2_2();

    private k2_2() {
    }
}
