package o;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A toolbar row whose items can be spaced: a fixed space has its width, a flexible space takes
 * what is left.
 */
public class ToolbarLayout extends LinearLayout {
    public final List<View> spacers = new ArrayList<>();
    public boolean hasFlexibleSpace;

    public ToolbarLayout(Context context) {
        super(context);
    }

    public static class FixedSpace extends View {
        public FixedSpace(Context context, int width) {
            super(context);
            setLayoutParams(new LinearLayout.LayoutParams(width, 0));
        }
    }

    public static class FlexibleSpace extends View {
        public FlexibleSpace(Context context) {
            super(context);
            setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
        }
    }
}
