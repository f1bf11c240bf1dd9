/*
 * Factory that turns an IconPadding.Spec into a CompoundIconPadding with its left, top, right and
 * bottom values.
 */
package o;

public final class IconPaddingFactory implements IconPadding.Factory {
    @Override
    public final IconPadding create(IconPadding.Spec event) {
        return new CompoundIconPadding(event.left,
                event.top, event.right,
                event.bottom);
    }
}
