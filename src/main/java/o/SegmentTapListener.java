package o;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A tap on a segment of a toolbar's segmented control: the segment becomes the selected one, then
 * its tap targets run.
 */
public class SegmentTapListener extends TapActionListener {
    private final SegmentedControl.Segment segment;

    public SegmentTapListener(SegmentedControl.Segment segment, List<String> targets, Fragment fragment) {
        super(targets, fragment);
        this.segment = segment;
    }

    @Override
    public void onClick(View view) {
        ((SegmentedControl) segment.getParent()).selectSegment(segment);
        super.onClick(view);
    }
}
