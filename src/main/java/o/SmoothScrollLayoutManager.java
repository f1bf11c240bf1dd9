/*
 * LinearLayoutManager whose smooth scrolls run through SpeedPerInchScroller.
 */
package o;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context, int i, boolean z) {
        // The boolean argument is ignored, so the layout is never reversed.
        super(context, i, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        RecyclerView.SmoothScroller scroller = new SpeedPerInchScroller(this, recyclerView.getContext());
        // The target position must be set before startSmoothScroll runs the scroller.
        scroller.toViewConnectivity = i;
        startSmoothScroll(scroller);
    }
}
