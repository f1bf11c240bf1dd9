/*
 * Wraps a fixed boolean as a Compose State whose getValue returns it boxed as a Boolean.
 */
package o;

import androidx.compose.runtime.State;

final class BooleanHolder implements State<Object> {
    private final boolean value;

    public BooleanHolder(boolean z) {
        this.value = z;
    }

    @Override // o.StateHolder
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }
}
