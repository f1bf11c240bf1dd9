/*
 * Immutable value holding four ripple alpha levels, for the dragged, focused, hovered and pressed
 * states, with value-based equals, hashCode and toString.
 */
package o;

public final class RippleAlpha
{
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    final float pressedAlpha;
    
    public RippleAlpha(final float draggedAlpha, final float focusedAlpha, final float hoveredAlpha, final float pressedAlpha) {
        super();
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Floats are compared with ==, so a NaN field never equals itself, while 0.0f and -0.0f
        // count as equal.
        return this == o || (o instanceof RippleAlpha && this.draggedAlpha == ((RippleAlpha)o).draggedAlpha && this.focusedAlpha == ((RippleAlpha)o).focusedAlpha && this.hoveredAlpha == ((RippleAlpha)o).hoveredAlpha && this.pressedAlpha == ((RippleAlpha)o).pressedAlpha);
    }
    
    @Override
    public final int hashCode() {
        // Adding 0.0f turns -0.0f into 0.0f, so values that equals treats as equal also hash
        // equally; the four field hashes are combined with the usual multiplier 31.
        return (((Float.hashCode(this.draggedAlpha + 0.0f) * 31 + Float.hashCode(this.focusedAlpha + 0.0f)) * 31 + Float.hashCode(this.hoveredAlpha + 0.0f)) * 31 + Float.hashCode(this.pressedAlpha + 0.0f));
    }
    
    @Override
    public final String toString() {
        return "RippleAlpha(draggedAlpha=" + this.draggedAlpha + ", focusedAlpha=" + this.focusedAlpha + ", hoveredAlpha=" + this.hoveredAlpha + ", pressedAlpha=" + this.pressedAlpha + ')';
    }
}
