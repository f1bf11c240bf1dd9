package o;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The scroller AutoScrollViewPager puts into its ViewPager: every scroll runs scrollFactor times
 * as long as the pager asks.
 */
public class FixedSpeedScroller extends Scroller {
    double scrollFactor = 1;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
