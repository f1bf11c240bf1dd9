package o;

import java.io.IOException;

/**
 * Reads and writes values of type T over the JSON streams.
 */
public abstract class JsonTypeAdapter<T> {
	public abstract void write(JsonOutput writer, T value) throws IOException;

    public abstract T read(JsonInput reader) throws IOException;
}
