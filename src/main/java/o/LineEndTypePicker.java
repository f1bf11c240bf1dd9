/*
 * Builds a picker whose entries each draw one line end type on a sample line and hands the picked
 * type to an optional listener. The static item factory runs before the superclass constructor
 * receives the items, so it can use only its arguments and no instance fields.
 */
package o;

import android.content.Context;
import android.util.TypedValue;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ne;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.views.inspector.views.a;
import com.pspdfkit.internal.views.inspector.views.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker for selecting different line end types.
 */
public class LineEndTypePicker extends a {

    /**
     * A callback to be invoked when a selection has been made.
     */
    public interface LineEndTypeListener {
        void onLineEndTypePicked(LineEndTypePicker picker, LineEndType selectedItem);
    }

    private LineEndTypeListener listener;

    private static List<b<LineEndType>> createItems(Context context, List<LineEndType> lineEndTypes, boolean isStart) {
        final List<b<LineEndType>> pickerItems = new ArrayList<>();
        final pk colorSettings = pk.a(context);

        final int iconWidthDp = 2;
        // Converts 2 dp to pixels for the display density and truncates to an int, so at density 3
        // the width is 6.
        final float iconWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconWidthDp, context.getResources().getDisplayMetrics());
        final int color = colorSettings.a();

        for (LineEndType lineEndType : lineEndTypes) {
            // The type goes on the start end when isStart is true and on the other end otherwise,
            // with NONE on the unused end, so each icon shows the type at one end only.
            ne itemDrawable = new ne(
                    context,
                    color, iconWidthPx,
                    LineStyle.DEFAULT,
                    isStart ? lineEndType : LineEndType.NONE,
                    (!isStart) ? lineEndType : LineEndType.NONE);
            pickerItems.add(new b<>(itemDrawable, lineEndType));
        }
        return pickerItems;
    }

    public LineEndTypePicker(Context context, String title, List<LineEndType> lineEndTypes,
                             LineEndType selectedItem, boolean isStart, LineEndTypeListener listener) {
        // The items are built from the same lineEndTypes list, so selectedItem needs to be one of
        // those types to match an entry.
        super(context, title, createItems(context, lineEndTypes, isStart), selectedItem);
        this.listener = listener;
    }

    @Override
    public void onItemPicked(Object picked) {
        LineEndType item = (LineEndType) picked;
        // The listener may be null, in which case picks are ignored.
        if (listener != null) {
            listener.onLineEndTypePicked(this, item);
        }
    }
}
