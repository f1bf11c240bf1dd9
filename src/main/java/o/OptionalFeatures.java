/*
 * Implements the Play services OptionalModuleApi by returning the Feature array given to the
 * constructor.
 */
package o;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class OptionalFeatures implements OptionalModuleApi {
    private Feature[] features;

    @Override // com.google.android.gms.common.api.OptionalModuleApi
    public final Feature[] getOptionalFeatures() {
        Feature[] moduleFeatures = ModuleFeatures.features;
        return this.features;
    }

    public OptionalFeatures(Feature[] featureArr) {
        // The array is kept by reference, not copied.
        this.features = featureArr;
    }
}
