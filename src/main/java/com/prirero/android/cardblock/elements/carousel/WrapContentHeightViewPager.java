package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A pager that, while wrapping is on, is as tall as its tallest page. */
public class WrapContentHeightViewPager extends ViewPager {

    private boolean isHeightWrapContent = true;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public void enableHeightWrapContent() {
        isHeightWrapContent = true;
    }

    public void disableHeightWrapContent() {
        isHeightWrapContent = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass adds the pages; the second takes the tallest one's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isHeightWrapContent) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
