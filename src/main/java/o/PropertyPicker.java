/*
 * Shows a picker of border style options, each drawn as a preview icon in the theme's accent
 * color. The initially selected entry is resolved from a given style, and each pick is forwarded
 * to an optional listener.
 */
package o;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;

import java.util.ArrayList;
import java.util.List;

public class PropertyPicker extends a {

    private Listener listener;

    public interface Listener {
        void onBorderStylePicked(PropertyPicker propertyPicker, BorderStyleOption borderStyle);
    }

    public PropertyPicker(Context context, String title, List<BorderStyleOption> borderStyles, BorderStyleOption borderStyle, Listener listener) {
        // Both helpers are static because they run inside the super call; listener is assigned
        // only afterwards.
        super(context, title, createItems(context, borderStyles), findMatchingSignature(borderStyles, borderStyle));
        this.listener = listener;
    }

    private static List<a.b<BorderStyleOption>> createItems(Context context, List<BorderStyleOption> borderStyles) {
        List<a.b<BorderStyleOption>> items = new ArrayList<>();
        pk themeColors = pk.a(context);
        // Converts 1 dp to pixels and truncates to int; e.g. a density of 2.75 yields 2.75, stored
        // as 2.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, context.getResources().getDisplayMetrics());
        int colorAccent = themeColors.a();

        for (BorderStyleOption style : borderStyles) {
            // Previews are drawn with LineEndType.NONE at both ends, so only the border style
            // differs between items.
            ne icon = new ne(context, colorAccent, strokeWidth, style, LineEndType.NONE, LineEndType.NONE);
            items.add(new a.b<>(icon, style));
        }
        return items;
    }

    // Prefers an equal entry, then one with the same style and variant, else the first entry.
    private static BorderStyleOption findMatchingSignature(List<BorderStyleOption> borderStyles, BorderStyleOption signature) {
        for (BorderStyleOption style : borderStyles) {
            if (signature.equals(style)) {
                return style;
            }
        }
        for (BorderStyleOption style : borderStyles) {
            if (signature.style == style.style && signature.variant == style.variant) {
                return style;
            }
        }
        // Falls back to the first entry, so an empty list throws IndexOutOfBoundsException here.
        return borderStyles.get(0);
    }

    @Override
    public void onItemPicked(Object item) {
        // The cast relies on items carrying BorderStyleOption values, as createItems builds them.
        BorderStyleOption borderStyle = (BorderStyleOption) item;
        // A null listener means picks are ignored.
        if (listener != null) {
            listener.onBorderStylePicked(this, borderStyle);
        }
    }


}
