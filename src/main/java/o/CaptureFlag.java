/*
 * Caches whether the feature set held TextFeature when this was built.
 */
package o;

public class CaptureFlag {
    private final boolean flag;

    public CaptureFlag(FeatureSet featureSet) {
        this.flag = featureSet.contains(TextFeature.class);
    }

    public boolean get() {
        return this.flag;
    }
}
