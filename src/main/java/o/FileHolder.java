package o;

import com.bumptech.glide.load.resource.SimpleResource;
import java.io.File;

/**
 * Wraps a File so it can be handled as a SimpleResource.
 */
public final class FileHolder extends SimpleResource<File> {
  public FileHolder(File file) {
    super(file);
  }
}
