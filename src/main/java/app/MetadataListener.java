/*
 * Callback interface with one method that receives a Media3 Metadata object.
 */
package app;

import androidx.media3.common.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
