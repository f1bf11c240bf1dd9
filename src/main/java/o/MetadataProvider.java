/*
 * Interface that produces a Metadata object from a MetadataInputBuffer.
 */
package o;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.common.Metadata;

public interface MetadataProvider {
    Metadata getMetadata(MetadataInputBuffer input);
}
