/*
 * Hands back the Feature array given at construction as the module's optional features.
 */
package o;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class OptionalFeatureHolder implements OptionalModuleApi {
    private Feature[] features;

    public OptionalFeatureHolder(Feature[] features) {
        this.features = features;
    }

    @Override // com.google.android.gms.common.api.OptionalModuleApi
    public final Feature[] getOptionalFeatures() {
        Feature[] allFeatures = FeatureConstants.FEATURES;
        // The array is returned as stored, so callers share it with this holder.
        return this.features;
    }
}
