/*
 * Four packed color values, each computed once at class load by ColorSpec.fromPacked and then
 * returned unchanged by its getter. Each 32-bit constant is masked and moved into the high half of
 * a long.
 */
package o;

public final class ColorPalette {
    private static final long fourth;
    private static final long third;

    public static final long fourth() {
        return fourth;
    }

    public static final long third() {
        return third;
    }

    // Each ARGB value is shifted into the upper 32 bits before conversion.
    private static final long first = ColorSpec.fromPacked(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4290479868L) & 4294967295L) << 32));
    private static final long second = ColorSpec.fromPacked(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4284612846L) & 4294967295L) << 32));

    public static final long second() {
        return second;
    }

    static {
        // third and fourth are final fields assigned only here. Class initialization finishes
        // before any getter runs, so no getter can see an unset value.
        third = ColorSpec.fromPacked(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4281794739L) & 4294967295L) << 32));
        fourth = ColorSpec.fromPacked(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(4278442693L) & 4294967295L) << 32));
    }

    public static final long first() {
        return first;
    }
}
