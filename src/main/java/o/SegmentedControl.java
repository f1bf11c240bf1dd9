/*
 * Lays out a row of button segments and selects one at a time. applyPadding pads the segments in
 * the public segments list by their position and selects the first through selectSegment. A
 * segment's button click becomes a click on the segment itself. setTextDescription relabels one
 * segment while restoring the default text of the others.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class SegmentedControl extends LinearLayout {
    /**
     * Order in this list, not child order, decides padding and which segment applyPadding selects.
     */
    public java.util.List<SegmentedControl.Segment> segments = new ArrayList<SegmentedControl.Segment>();

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void applyPadding() {
        // The dimension goes on inner edges only: the first segment gets it on the right, the last
        // on the left, and middle ones on both. A lone segment counts as first. Segment.setPadding
        // takes the same amount off its button's padding.
        int padding = (int) this.getResources().getDimension(com.prirero.android.R.dimen.segmented_control_negative_padding);
        int order = 0;

        for (int segmentsCount = this.segments.size(); order < segmentsCount; ++order) {
            SegmentedControl.Segment segment = this.segments.get(order);
            if (order == 0) {
                segment.setPadding(0, 0, padding, 0);
                // Selection goes through the first segment's parent, so that segment must already
                // be a child of a SegmentedControl or the cast or the call fails.
                SegmentedControl child = (SegmentedControl) segment.getParent();
                child.selectSegment(segment);
            } else if (order == this.segments.size() - 1) {
                segment.setPadding(padding, 0, 0, 0);
            } else {
                segment.setPadding(padding, 0, padding, 0);
            }
        }
    }

    public final void selectSegment(final SegmentedControl.Segment target) {
        target.setSelected(true);
        Iterator<SegmentedControl.Segment> iterator = this.segments.iterator();

        while (iterator.hasNext()) {
            SegmentedControl.Segment next = iterator.next();
            // Views compare by identity here, so every listed segment except the exact target
            // instance is deselected.
            if (!next.equals(target)) {
                next.setSelected(false);
            }
        }

    }

    public static final class Segment extends LinearLayout {
        private final Button button;
        private final LinearLayout container;
        private final String text;

        /**
         * Inflates the toolbar button layout and forwards button clicks to performClick on the
         * segment, so click listeners set on the segment fire.
         */
        public Segment(Context context, final String text) {
            super(context);
            this.text = text;

            final View inflate = LayoutInflater.from(this.getContext()).inflate(com.prirero.android.R.layout.button_toolbar, null);
            this.button = inflate.findViewById(com.prirero.android.R.id.button);
            this.container = inflate.findViewById(com.prirero.android.R.id.container);
            this.button.setText(text);
            this.button.setVisibility(View.VISIBLE);
            this.button.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    performClick();
                }
            });
            this.addView(inflate);
        }

        @Override
        public final void setPadding(int left, int top, int right, int bottom) {
            // Padding given to the segment is subtracted from the button's current padding, e.g. a
            // button left padding of 24 with left 8 becomes 16. Each call subtracts again from the
            // already reduced value.
            super.setPadding(left, top, right, bottom);
            this.button.setPadding(this.button.getPaddingLeft() - left, this.button.getPaddingTop() - top, this.button.getPaddingRight() - right, this.button.getPaddingBottom() - bottom);
        }

        @Override
        public final void setSelected(boolean selected) {
            super.setSelected(selected);
            this.button.setSelected(selected);
        }

        public final void setDefaultText() {
            this.button.setText(this.text);
        }

        public final void setTextDescription(String description) {
            // Needs a SegmentedControl parent. Resets every listed segment to its default text,
            // then labels this one, e.g. Size with Large gives "Size: Large".
            java.util.Iterator segments = ((SegmentedControl) this.getParent()).segments.iterator();

            while (segments.hasNext()) {
                ((SegmentedControl.Segment) segments.next()).setDefaultText();
            }

            this.button.setText(text + ": " + description);
        }
    }
}
