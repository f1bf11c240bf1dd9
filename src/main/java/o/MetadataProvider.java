package o;

import androidx.media3.common.Metadata;

public interface MetadataProvider {
    Metadata getMetadata(MetadataInput input);
}
