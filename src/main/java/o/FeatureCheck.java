/*
 * Decides whether a feature is allowed by asking a gate from ServiceLocator; when no gate is
 * registered, the feature counts as enabled.
 */
package o;

public class FeatureCheck {
    public boolean isAllowed() {
        UtilsParameterizedTypeImpl gate = ServiceLocator.get(UtilsParameterizedTypeImpl.class);
        return gate != null ? gate.isEnabled(FeatureKeys.DEFAULT) : true;
    }

    public boolean isAllowed(TypedEntry entry) {
        UtilsParameterizedTypeImpl gate = ServiceLocator.get(UtilsParameterizedTypeImpl.class);
        // The entry's type must also equal 256, even when the gate allows the feature.
        return (gate == null || gate.isEnabled(FeatureKeys.DEFAULT)) && entry.getType() == 256;
    }
}
