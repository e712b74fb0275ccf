// Stand-in for protobuf-lite's MapEntryLite (as shaded in DataStore): its Metadata holds key type, value type and default value of a map field.
package androidx.datastore.preferences.protobuf;

public final class MapEntryLite {

    private MapEntryLite() {
    }

    public static final class Metadata {
        public final WireFormat.FieldType keyType;
        public final WireFormat.FieldType valueType;
        public final Object defaultValue;

        public Metadata(WireFormat.FieldType keyType, WireFormat.FieldType valueType, Object defaultValue) {
            this.keyType = keyType;
            this.valueType = valueType;
            this.defaultValue = defaultValue;
        }
    }
}
