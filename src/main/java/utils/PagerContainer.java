package utils;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds a pager whose pages are narrower than the container and shows beside them: touches on
 * the container's whole width go to the pager, so the neighbouring pages can be swiped too.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager viewPager;

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return viewPager != null ? viewPager.dispatchTouchEvent(event) : super.onTouchEvent(event);
    }
}
