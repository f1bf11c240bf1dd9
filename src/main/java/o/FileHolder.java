package o;

import java.io.File;

/**
 * Wraps a File so it can be handled as a ValueResource.
 */
public final class FileHolder extends ValueResource<File> {
  public FileHolder(File file) {
    super(file);
  }
}
