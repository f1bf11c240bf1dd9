package o;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * A tap on a segment of a toolbar's segmented control: the segment becomes the selected one, then
 * its tap targets run.
 */
public class SegmentTapListener extends TapActionListener {
    private final SegmentedControlView.SegmentView segment;

    public SegmentTapListener(SegmentedControlView.SegmentView segment, List<String> targets, Fragment fragment) {
        super(targets, fragment);
        this.segment = segment;
    }

    @Override
    public void onClick(View view) {
        ((SegmentedControlView) segment.getParent()).select(segment);
        super.onClick(view);
    }
}
