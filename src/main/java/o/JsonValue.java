package o;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Represents the typical types that can appear in JSON documents.
 */
public abstract class JsonValue {

    /**
     * Returns this element as a JsonObjectValue value.
     * @return this as {@link JsonObjectValue}
     * @throws IllegalStateException if value is not {@link JsonObjectValue}
     */
    public final JsonObjectValue asObject() {
        if (!(this instanceof JsonObjectValue)) {
            // The message embeds the value through toString, so it holds the whole serialized
            // JSON.
            throw new IllegalStateException("Not a JSON Object: " + this);
        }
        return (JsonObjectValue) this;
    }

    /**
     * Returns this element as a JsonArrayValue value.
     *
     * @throws IllegalStateException if value is not {@link JsonArrayValue}
     * @return this as {@link JsonArrayValue}
     */
    public final JsonArrayValue asArray() {
        if (!(this instanceof JsonArrayValue)) {
            throw new IllegalStateException("Not a JSON Array: " + this);
        }
        return (JsonArrayValue) this;
    }

    /**
     * Returns the value as a primitive boolean.
     * Throws if the value is not boolean.
     * @return boolean
     */
    public boolean isBoolean() {
        // Base accessors throw UnsupportedOperationException naming the concrete class; subtypes
        // holding that kind of value override them.
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Throws unless overridden, like the other accessors.
     */
    public Number getAsNumber() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns the value as a String.
     * Throws if the value is not string
     * @return String
     */
    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns the value as a primitive long.
     * Throws if the value is not number.
     * @return the long value
     */
    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Returns the value as a primitive int.
     * Throws if the value is not number.
     * @return the int value
     */
    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * Serializes through the shared value adapter with the writer set lenient.
     */
    @Override
    public String toString() {
        try {
            final StringWriter stringWriter = new StringWriter();
            final JsonTextWriter jsonWorker = new JsonTextWriter(stringWriter);
            jsonWorker.lenient = true;
            JsonAdapters.VALUE_ADAPTER.write(jsonWorker, this);
            return stringWriter.toString();
        } catch (IOException e) {
            // Writing to a StringWriter does no real I/O, so an IOException is unexpected and
            // surfaces as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
