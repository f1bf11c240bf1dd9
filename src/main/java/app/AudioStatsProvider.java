/*
 * Builds a Cutout from tunnel info and a Context; NONE always returns null.
 */
package app;

import android.content.Context;

public interface AudioStatsProvider {
    AudioStatsProvider NONE = (tunnel, context) -> null;

    Cutout createCutout(final TunnelInfo metadataInfo, final Context context);
}
