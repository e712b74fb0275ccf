/*
 * Holds the protobuf map-entry metadata for a map with string keys and PreferenceValue message
 * values, built once in the static initializer.
 */
package datastore;

import androidx.datastore.preferences.protobuf.MapEntryLite;
import androidx.datastore.preferences.protobuf.WireFormat;

public abstract class ProtoSchemas {
    public static final MapEntryLite.Metadata SCHEMA;

    static {
        WireFormat.FieldType keyType = WireFormat.FieldType.STRING;
        WireFormat.FieldType valueType = WireFormat.FieldType.MESSAGE;
        // Message-typed map values need a default instance, and the empty PreferenceValue fills
        // that role.
        PreferenceValue defaultValue = PreferenceValue.getDefaultInstance();
        SCHEMA = new MapEntryLite.Metadata(keyType, valueType, defaultValue);
    }
}
