/*
 * Returns a typed transport for a name, class, encoding and byte-array transformer.
 */
package o;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public interface RetryProvider {
    <T> Transport<T> getTransport(String str, Class<T> cls, Encoding targetQueueManager, Transformer<T, byte[]> transformer);
}
