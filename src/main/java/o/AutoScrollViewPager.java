/*
 * Extends ViewPager with a timed auto-advance loop, driven by a Handler that posts message 0 to
 * itself every interval milliseconds. Each tick moves one page forward or backward, and wraps at
 * the ends when cycling is on. startAutoScroll and stopAutoScroll schedule and cancel that
 * message, touches pause it on press and restart it on release, and detaching from the window
 * clears the queue. On construction the pager replaces its internal scroller with a
 * FixedSpeedScroller by reflection, so setScrollDurationFactor has an effect only when that
 * replacement succeeded.
 */
package o;

import common.Logger;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {
    /**
     * Delay in milliseconds between auto-advances; it is read each time a tick is scheduled, so a
     * change applies from the next scheduling.
     */
    private long interval = 1500;
    int direction = 1;
    boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    /**
     * The default 0 matches neither SCROLL_STATE_DRAGGING nor SCROLL_STATE_SETTLING, so the edge
     * handling in onTouchEvent is skipped until another mode is set.
     */
    private int slideBorderMode = 0;
    boolean borderAnimation = true;
    private boolean isAutoScrolling = false;
    /**
     * Set when a press paused auto-scrolling, so that the matching release knows to restart it.
     */
    private boolean resumeOnRelease = false;
    /**
     * X of the current touch and of the initial press; onTouchEvent compares them to tell whether
     * the finger pulls past the first or the last page.
     */
    private float lastTouchX = 0f;
    private float downX = 0f;

    /**
     * Stays null if the reflective replacement in initScroller fails.
     */
    private FixedSpeedScroller scroller = null;

    private Handler handler = new AutoScrollHandler();

    final class AutoScrollHandler extends Handler {
        private AutoScrollHandler() {
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is the auto-scroll tick; with 3 pages, going forward from item 2 gives
                // index 3 == count, so the pager jumps to item 0 if cycle is set and otherwise
                // stays where it is.
                case 0:
                    AutoScrollViewPager pager = AutoScrollViewPager.this;
                    PagerAdapter adapter = pager.getAdapter();
                    int count = 0;
                    int index = pager.getCurrentItem();
                    if (adapter != null) {
                        count = adapter.getCount();
                        if (count > 1) {
                            index = pager.direction == 0 ? index - 1 : index + 1;
                            if (index < 0) {
                                if (pager.cycle) {
                                    pager.setCurrentItem(count - 1, pager.borderAnimation);
                                }
                            } else if (index == count) {
                                if (pager.cycle) {
                                    pager.setCurrentItem(0, pager.borderAnimation);
                                }
                            } else {
                                pager.setCurrentItem(index, true);
                            }
                        }
                    }
                    // Rescheduling happens on every tick, even when the adapter is null, there is
                    // one page, or no move was made, so the loop runs until stopAutoScroll, a
                    // press or detachment removes the message.
                    pager = AutoScrollViewPager.this;
                    long interval = pager.interval;
                    // Removing before sending keeps at most one tick pending, so repeated
                    // scheduling never stacks ticks and speeds up the loop.
                    pager.handler.removeMessages(0);
                    pager.handler.sendEmptyMessageDelayed(0, interval);
                    break;
                default:
                    break;
            }
        }
    }

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops every pending tick so the handler, an inner class holding the pager, stops
            // posting once the view leaves the window.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * start auto scroll, first scroll delay time is the auto scroll interval
     */
    public final void startAutoScroll() {
        isAutoScrolling = true;
        long interval = (this.interval);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    /**
     * stop auto scroll
     */
    public final void stopAutoScroll() {
        isAutoScrolling = false;
        resumeOnRelease = false;
        handler.removeMessages(0);
    }

    /**
     * set the factor for the duration of the scroll animation
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            scroller.scrollFactor = scrollFactor;
        }
    }

    private void initScroller() {
        try {
            // Reads ViewPager's private mScroller and static sInterpolator fields; if either
            // lookup or assignment throws, the exception is reported and the default scroller
            // stays in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // The interpolator field is static, hence get(null); reusing it keeps ViewPager's own
            // animation curve for the new scroller.
            scroller = new FixedSpeedScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            Logger.report(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // A press while auto-scrolling pauses the loop; the later release restarts it with a
            // full interval delay rather than the time that was left.
            if ((ev.getAction() == MotionEvent.ACTION_DOWN) && isAutoScrolling) {
                resumeOnRelease = true;
                isAutoScrolling = false;
                handler.removeMessages(0);
            } else if (ev.getAction() == MotionEvent.ACTION_UP && resumeOnRelease) {
                isAutoScrolling = true;
                long interval = this.interval;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, interval);
            }
        }
        if (slideBorderMode == ViewPager.SCROLL_STATE_DRAGGING
                || slideBorderMode == ViewPager.SCROLL_STATE_SETTLING) {
            lastTouchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = lastTouchX;
            }
            int touchEvent;
            int curItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // touchEvent is 1 when the gesture is at the first page and the finger moves right or
            // not at all, or at the last page and the finger moves left; for example, with 5 pages
            // at item 0 and the finger moving right, it is 1.
            touchEvent = ((curItem == 0 && downX <= lastTouchX)
                    || (curItem == pageCount - 1 && downX >= lastTouchX)) ? 1 : -1;
            if (touchEvent == 1) {
                // In SETTLING mode the parent may intercept, so an edge swipe can pass to an
                // enclosing view; in DRAGGING mode the pager jumps to the opposite end, item
                // pageCount - curItem - 1, so item 0 of 5 goes to item 4.
                if (slideBorderMode == ViewPager.SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (pageCount > 1) {
                        setCurrentItem(pageCount - curItem - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(ev);
            }
        }
        // Outside the edge case the parent is kept from intercepting, so the pager receives the
        // whole gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    /**
     * set auto scroll time interval
     *
     * @param interval the interval of auto scroll
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * set auto scroll direction
     *
     * @param direction 0 to scroll backwards, any other value to scroll forwards
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * whether automatic cycle when auto scroll reaching the last or first item, default is
     * true
     */
    public void setCycle(boolean isCycle) {
        this.cycle = isCycle;
    }

    /**
     * whether stop auto scroll when touching, default is true
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * set how to process when sliding at the last or first item
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean animation) {
        this.borderAnimation = animation;
    }


}
