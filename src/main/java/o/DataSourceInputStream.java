/*
 * Adapts a media DataSource to the InputStream API, opening it lazily on the first read with the
 * stored DataSpec and closing it at most once.
 */
package o;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that reads from a {@link DataSource}.
 */
public final class DataSourceInputStream extends InputStream {

  public final DataSource dataSource;
  public final DataSpec dataSpec;
  private final byte[] singleByte;

  private long bytesRead;
  public boolean opened;
  private boolean closed;

  /**
   * @param dataSource The wrapped {@link DataSource}.
   * @param dataSpec The {@link DataSpec} that defines the data to read.
   */
  public DataSourceInputStream(DataSource dataSource, DataSpec dataSpec) {
    opened = false;
    closed = false;
    this.dataSource = dataSource;
    this.dataSpec = dataSpec;
    singleByte = new byte[1];
  }

  @Override
  public final int read() throws IOException {
    // Reads through the one-byte buffer and masks with 0xFF so a byte such as -1 comes back as
    // 255, keeping -1 free to signal end of data.
    return read(singleByte) != -1 ? singleByte[0] & 0xFF : -1;
  }

  @Override
  public final int read(byte[] buffer) throws IOException {
    return read(buffer, 0, buffer.length);
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    if (!!closed) {
      throw new IllegalStateException();
    }
    // The source is opened only on the first read, so constructing the stream does no I/O.
    if (!opened) {
      dataSource.open(dataSpec);
      opened = true;
    }

    int read = dataSource.read(buffer, offset, length);
    if (read == -1) {
      return -1;
    }

    bytesRead += read;
    return read;
  }

  @Override
  public final void close() throws IOException {
    // The closed flag makes any close after the first do nothing.
    if (!closed) {
      dataSource.close();
      closed = true;
    }
  }

}
