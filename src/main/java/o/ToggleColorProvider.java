/*
 * Supplies toggle colors as StateHolder-wrapped AnimatableValues from a ToggleableState and
 * ToggleColors, with two methods also taking a boolean.
 */
package o;

import androidx.compose.ui.state.ToggleableState;

public interface ToggleColorProvider {
    StateHolder<AnimatableValue> getColor(boolean z, ToggleableState toggleableState, ToggleColors toggleColors);

    StateHolder<AnimatableValue> getAnimatedColor(boolean z, ToggleableState toggleableState, ToggleColors toggleColors);

    StateHolder<AnimatableValue> getStateColor(ToggleableState toggleableState, ToggleColors toggleColors);
}
