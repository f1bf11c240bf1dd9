/*
 * Turns a string model, either a file path or a URI string, into a Uri and hands the loading to a
 * Uri-based ModelDataLoader for the same data type. Each factory asks the LoaderRegistry for the
 * Uri loader of its output type (InputStream, ParcelFileDescriptor or AssetFileDescriptor) and
 * wraps it. The wrapper keeps no state beyond that delegate.
 */
package common;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public final class StringPathLoader<Data> implements ModelDataLoader<String, Data> {

  private final ModelDataLoader<Uri, Data> fetcher;

  public static final class StreamFactory implements ModelDataLoaderFactory<String, InputStream> {
    @Override
    public final ModelDataLoader<String, InputStream> build(LoaderRegistry multiFactory) {
      return new StringPathLoader<>(multiFactory.build(Uri.class, InputStream.class));
    }

  }

  public static final class FileDescriptorFactory implements ModelDataLoaderFactory<String, ParcelFileDescriptor> {
    @Override
    public final ModelDataLoader<String, ParcelFileDescriptor> build(LoaderRegistry multiFactory) {
      return new StringPathLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }

  }

  public static final class AssetFileDescriptorFactory
      implements ModelDataLoaderFactory<String, AssetFileDescriptor> {
    @Override
    public final ModelDataLoader<String, AssetFileDescriptor> build(LoaderRegistry multiFactory) {
      return new StringPathLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }
  }

  public StringPathLoader(ModelDataLoader<Uri, Data> dataModelFetcher) {
    fetcher = dataModelFetcher;
  }

  @Override
  public final boolean canHandle(String s) {
    return true;
  }

  @Override
  public final LoadData buildLoadData(String model, int width, int height,
                                      LoadOptions options) {
    // The model is a file path or a URI in string form
    Uri uri = null;
    if (TextUtils.isEmpty(model)) {
      uri = null;
    } else if (model.charAt(0) == '/') {
      uri = Uri.fromFile(new File(model));
    } else {
      uri = Uri.parse(model);
      // Handle unqualified URI types
      if (uri.getScheme() == null) {
        uri = Uri.fromFile(new File(model));
      }
    }
    // Null is also returned when the delegate Uri loader rejects the URI.
    if (uri != null && fetcher.canHandle(uri)) {
      return fetcher.buildLoadData(uri, width, height, options);
    } else {
      return null;
    }

  }
}
