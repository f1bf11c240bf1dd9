package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which one is selected (the first until another is tapped).
 */
public class SegmentedControlView extends LinearLayout {
    public final List<SegmentView> segments = new ArrayList<>();
    private SegmentView selected;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Selects the first segment unless one is selected already. */
    public void updateSegments() {
        if (selected == null && !segments.isEmpty()) {
            select(segments.get(0));
        }
    }

    public void select(SegmentView segment) {
        selected = segment;
        for (SegmentView view : segments) {
            view.setSelected(view == segment);
        }
    }

    /** One segment: its title, centred, sharing the control's width with the others. */
    public static class SegmentView extends TextView {
        public SegmentView(Context context, String title) {
            super(context);
            setText(title);
            setGravity(Gravity.CENTER);
            setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
