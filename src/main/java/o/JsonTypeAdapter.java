/*
 * Gson streaming contract: write serializes a value to a JsonWriter, and read builds one from a
 * JsonReader.
 */
package o;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;
import java.io.IOException;

public abstract class JsonTypeAdapter<T> {
	public abstract void write(JsonWriter writer, T value) throws IOException;

    public abstract T read(JsonReader reader) throws IOException;
}
