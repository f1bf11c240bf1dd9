/*
 * Looks up a DetailEntry by a name string and exposes a DetailStream.
 */
package o;

public interface DetailProvider {

    DetailEntry findByName(String mimeType);

    DetailStream getStream();
}
