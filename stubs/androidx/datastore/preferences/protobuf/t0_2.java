// Stand-in for protobuf-lite's MapEntryLite.Metadata (as shaded in DataStore): key type, value type and default value of a map field.
package androidx.datastore.preferences.protobuf;

public final class t0_2 {
    public final g2_2 keyType;
    public final g2_2 valueType;
    public final Object defaultValue;

    public t0_2(g2_2 keyType, g2_2 valueType, Object defaultValue) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
