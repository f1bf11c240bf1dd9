/*
 * Wraps another UriDataSource, forwarding every call to it while adding up the bytes each read
 * returns and recording the URI and response headers seen at the last open. Callers read
 * bytesRead, lastUri and lastResponseHeaders directly, while getUri and getResponseHeaders still
 * query the wrapped source live.
 */
package o;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ByteCountingDataSource implements UriDataSource {
    /**
     * Running total across all opens; nothing in this class resets it.
     */
    public long bytesRead;
    public Uri lastUri;
    public final UriDataSource source;
    public Map<String, List<String>> lastResponseHeaders;

    public ByteCountingDataSource(UriDataSource source) {
        this.source = source;
        this.lastUri = Uri.EMPTY;
        this.lastResponseHeaders = Collections.emptyMap();
    }

    @Override // o.UriDataSource
    public final void close(TransferObserver observer) {
        this.source.close(observer);
    }

    @Override // o.UriDataSource
    public final long open(DataRequest dataRequest) throws IOException {
        Uri uri = dataRequest.uri;
        // Set before delegating so that if the wrapped open throws, lastUri still names the
        // requested URI and the headers stay empty.
        this.lastUri = uri;
        this.lastResponseHeaders = Collections.emptyMap();
        long open = this.source.open(dataRequest);
        Uri uri2 = this.source.getUri();
        this.lastUri = uri2;
        this.lastResponseHeaders = this.source.getResponseHeaders();
        return open;
    }

    @Override // o.UriDataSource
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.source.read(buffer, offset, length);
        // -1 marks end of input and must not be subtracted from the total.
        if (read != -1) {
            this.bytesRead += (long) read;
        }
        return read;
    }

    @Override // o.UriDataSource
    public final Uri getUri() {
        return this.source.getUri();
    }

    @Override // o.UriDataSource
    public final Map<String, List<String>> getResponseHeaders() {
        return this.source.getResponseHeaders();
    }

    @Override // o.UriDataSource
    public final void close() throws IOException {
        this.source.close();
    }
}
