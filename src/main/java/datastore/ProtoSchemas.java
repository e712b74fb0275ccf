package datastore;

import androidx.datastore.preferences.protobuf.g2_2;
import androidx.datastore.preferences.protobuf.i2_2;
import androidx.datastore.preferences.protobuf.k2_2;
import androidx.datastore.preferences.protobuf.t0_2;

public abstract class ProtoSchemas {
    public static final t0_2 SCHEMA;

    static {
        g2_2 keyType = k2_2.r;
        i2_2 valueType = k2_2.MESSAGE;
        PreferenceValue defaultValue = PreferenceValue.getDefaultInstance();
        SCHEMA = new t0_2(keyType, valueType, defaultValue);
    }
}
