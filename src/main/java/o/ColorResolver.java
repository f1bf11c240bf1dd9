package o;

import android.content.Context;
import android.os.Build;

public final class ColorResolver {
    /**
     * API 23 and later use the helper lookup; older platforms read Resources.getColor directly.
     * For example, 0xFF336699 packs as 0xFF33669900000000.
     */
    public static final long resolveColor(int colorRes, LocalScope scope) {
        Context context = (Context) scope.read((ScopedLocal) CompositionLocals.contextLocal());
        if (Build.VERSION.SDK_INT >= 23) {
            return MarshmallowColorLookup.INSTANCE.getColor(context, colorRes);
        }
        // Older platforms: the ARGB value goes into the high 32 bits of the packed color.
        return ColorSpec.fromPacked(kotlin.ULong.constructor_impl(kotlin.ULong.constructor_impl(context.getResources().getColor(colorRes)) << 32));
    }
}
