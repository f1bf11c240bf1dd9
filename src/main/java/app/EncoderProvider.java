/*
 * Creates a MediaEncoder from settings on a given executor, and may fail with
 * InvalidConfigException.
 */
package app;

import androidx.camera.video.internal.encoder.InvalidConfigException;

public interface EncoderProvider {

    public MediaEncoder createEncoder(java.util.concurrent.Executor executor, EncoderSettings settings) throws InvalidConfigException;
}
