/*
 * Writes objects as JSON through an Android JsonWriter wrapped around the given Writer, and acts
 * as both the object context and the value context passed to encoders. encodeObject picks a form
 * by type, in this order: null, Number, Base64 for byte arrays, JSON arrays for other arrays and
 * collections, and objects for String-keyed maps. After those it tries registered object encoders,
 * then registered value encoders, then enums, and last the fallback encoder. Encoders write back
 * through the add and value methods, and named values go through encodeField.
 */
package app.json.encode;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import encoder.Encoder;
import encoder.EncodingException;
import encoder.FieldDescriptor;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;
import encoder.ValueEncoder;
import encoder.ValueEncoderContext;

public final class JsonDataEncoderContext
implements ObjectEncoderContext,
ValueEncoderContext {
    /**
     * While this is true, checkOpen lets writes proceed; once it is false, every checkOpen call
     * throws IllegalStateException.
     */
    public boolean active = true;
    public final JsonWriter jsonWriter;
    /**
     * Both encoder maps are looked up with object.getClass(), so a subclass of a registered type
     * does not match its parent's encoder.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * When true, encodeField leaves out both the name and the value for a null field instead of
     * writing the name with JSON null.
     */
    public final boolean ignoreNullValues;

    public JsonDataEncoderContext(Writer writer, HashMap objectEncoders, HashMap valueEncoders, ThrowingEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ValueEncoderContext value(String string) throws IOException {
        this.checkOpen();
        this.jsonWriter.value(string);
        return this;
    }

    @Override
    public final ValueEncoderContext value(boolean bl) throws IOException {
        this.checkOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.value(bl);
        return this;
    }

    @Override
    public final ObjectEncoderContext addDouble(FieldDescriptor fieldDescriptor, double d8) throws IOException {
        String name = fieldDescriptor.name;
        this.checkOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        this.checkOpen();
        jsonWriter.value(d8);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object object) throws IOException {
        // Unlike the primitive adders, this path goes through encodeField, so ignoreNullValues and
        // the full type dispatch both apply to the value.
        return this.encodeField(object, fieldDescriptor.name);
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int n8) throws IOException {
        String name = fieldDescriptor.name;
        this.checkOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        this.checkOpen();
        jsonWriter.value(n8);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long l8) throws IOException {
        String name = fieldDescriptor.name;
        this.checkOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        this.checkOpen();
        jsonWriter.value(l8);
        return this;
    }

    @Override
    public final ObjectEncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean bl) throws IOException {
        String name = fieldDescriptor.name;
        this.checkOpen();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        this.checkOpen();
        jsonWriter.value(bl);
        return this;
    }

    /**
     * Built-in types are checked before the encoder maps. A registered encoder for a Number,
     * array, Collection or Map class is therefore never reached. A value encoder is tried only
     * when no object encoder matches the exact class.
     */
    public final JsonDataEncoderContext encodeObject(Object object) throws IOException {
        JsonWriter jsonWriter = this.jsonWriter;
        if (object == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (object instanceof Number) {
            jsonWriter.value((Number)object);
            return this;
        }
        if (object.getClass().isArray()) {
            if (object instanceof byte[]) {
                byte[] bytes = (byte[])object;
                this.checkOpen();
                // A byte array becomes one Base64 string, and NO_WRAP keeps line breaks out of it.
                // For example, the bytes 0x01 0x02 0x03 encode to AQID.
                jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            }
            // Every other array becomes a JSON array. Primitive elements are written directly,
            // while Number[] and Object[] elements recurse through encodeObject, which handles
            // nulls and nested arrays.
            jsonWriter.beginArray();
            int n9 = 0;
            int n8;
            if (object instanceof int[]) {
                int[] ints = (int[])object;
                n8 = ints.length;
                while (n9 < n8) {
                    jsonWriter.value(ints[n9]);
                    ++n9;
                }
            } else if (object instanceof long[]) {
                long[] longs = (long[])object;
                n8 = longs.length;
                while (n9 < n8) {
                    long l8 = longs[n9];
                    this.checkOpen();
                    jsonWriter.value(l8);
                    ++n9;
                }
            } else if (object instanceof double[]) {
                double[] doubles = (double[])object;
                n8 = doubles.length;
                while (n9 < n8) {
                    jsonWriter.value(doubles[n9]);
                    ++n9;
                }
            } else if (object instanceof boolean[]) {
                boolean[] booleans = (boolean[])object;
                n8 = booleans.length;
                while (n9 < n8) {
                    jsonWriter.value(booleans[n9]);
                    ++n9;
                }
            } else if (object instanceof Number[]) {
                Number[] numbers = (Number[])object;
                n8 = numbers.length;
                while (n9 < n8) {
                    this.encodeObject(numbers[n9]);
                    ++n9;
                }
            } else {
                Object[] objects = (Object[])object;
                n8 = objects.length;
                while (n9 < n8) {
                    this.encodeObject(objects[n9]);
                    ++n9;
                }
            }
            jsonWriter.endArray();
            return this;
        }
        if (object instanceof Collection) {
            Collection collection = (Collection)object;
            jsonWriter.beginArray();
            for (Object element : collection) {
                this.encodeObject(element);
            }
            jsonWriter.endArray();
            return this;
        }
        if (object instanceof Map) {
            Map map = (Map)object;
            jsonWriter.beginObject();
            // Each key is cast to String before encodeField runs. A ClassCastException from a
            // non-String key is rethrown as EncodingException naming the key and its class.
            for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String string = (String)key;
                    this.encodeField(entry.getValue(), string);
                }
                catch (ClassCastException classCastException) {
                    String string = String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass());
                    throw new EncodingException(string, classCastException);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        Encoder objectEncoder = (ObjectEncoder)this.objectEncoders.get(object.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(object, this);
            jsonWriter.endObject();
            return this;
        }
        Encoder valueEncoder = (ValueEncoder)this.valueEncoders.get(object.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(object, this);
            return this;
        }
        // An enum with no registered encoder is written as its number if it implements
        // NumberedEnum, and otherwise by name(); for example, a plain constant RED becomes "RED".
        if (object instanceof Enum) {
            if (object instanceof NumberedEnum) {
                int number = ((NumberedEnum)object).getNumber();
                this.checkOpen();
                jsonWriter.value(number);
            } else {
                String name = ((Enum)object).name();
                this.checkOpen();
                jsonWriter.value(name);
            }
            return this;
        }
        // Anything still unmatched goes to the fallback encoder between beginObject and endObject.
        // A ThrowingEncoder of kind 0 throws EncodingException at this point.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(object, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * Writes one named member. With ignoreNullValues set, a null value writes nothing at all.
     * Otherwise a null is written as the name followed by JSON null, without any type dispatch.
     */
    public final JsonDataEncoderContext encodeField(Object object, String string) throws IOException {
        boolean bl = this.ignoreNullValues;
        JsonWriter jsonWriter = this.jsonWriter;
        if (bl) {
            if (object == null) {
                return this;
            }
            this.checkOpen();
            jsonWriter.name(string);
            return this.encodeObject(object);
        }
        this.checkOpen();
        jsonWriter.name(string);
        if (object == null) {
            jsonWriter.nullValue();
            return this;
        }
        return this.encodeObject(object);
    }

    /**
     * Throws IllegalStateException once active is false, which stops any further write through
     * this context.
     */
    public final void checkOpen() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
