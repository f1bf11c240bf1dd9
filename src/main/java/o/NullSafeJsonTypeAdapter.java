/*
 * Wraps another adapter so that null round-trips as JSON null. Writing a null value emits a null
 * literal, and reading a NULL token consumes it and returns null; everything else goes to the
 * delegate.
 */
package o;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class NullSafeJsonTypeAdapter extends JsonTypeAdapter {
	public NullSafeJsonTypeAdapter(JsonTypeAdapter delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void write(JsonWriter writer, Object value) throws IOException {
		if (value == null) {
			writer.nullValue();
		} else {
			this.delegate.write(writer, value);
		}
	}

	@Override
	public final Object read(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			// The token must be consumed here, or the next read would still see it.
			reader.nextNull();
			return null;
		} else {
			return this.delegate.read(reader);
		}
	}

	private JsonTypeAdapter delegate;
}
