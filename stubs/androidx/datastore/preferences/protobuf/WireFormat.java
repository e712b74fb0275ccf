// Stand-in for protobuf-lite's WireFormat (as shaded in DataStore): FieldType STRING and MESSAGE, a field's type and wire type.
package androidx.datastore.preferences.protobuf;

public final class WireFormat {

    private WireFormat() {
    }

    public enum FieldType {
        STRING(2),
        MESSAGE(2);

        private final int wireType;

        FieldType(int wireType) {
            this.wireType = wireType;
        }

        public int getWireType() {
            return wireType;
        }
    }
}
