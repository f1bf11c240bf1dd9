/*
 * Builds a DirectoryCache in the directory named by a FileProvider, creating that directory first
 * if it does not exist.
 */
package o;

import java.io.File;

public class DirectoryCacheFactory implements FileCache.Factory {
    private final FileProvider fileProvider;
    // The size passed to the constructor is ignored; the cache is always limited to 250 MB.
    private final long maxSize = 262144000;

    public interface FileProvider {
        File getCacheDirectory();
    }

    public DirectoryCacheFactory(FileProvider fileProvider, long size) {
        this.fileProvider = fileProvider;
    }

    @Override
    public final FileCache build() {
        File cacheDirectory = this.fileProvider.getCacheDirectory();
        // Null is returned when the provider has no directory, or when the path is not a directory
        // and mkdirs fails.
        if (cacheDirectory == null) {
            return null;
        }
        if (cacheDirectory.isDirectory() || cacheDirectory.mkdirs()) {
            long size = this.maxSize;
            return new DirectoryCache(cacheDirectory, size);
        }
        return null;
    }
}
