/*
 * Lays out contextual toolbar items in a single row or column, and treats the bar as horizontal
 * when its width is at least its height. setMenuItems splits the items into a start group and an
 * end group. The start group is stacked from the leading edge, where a leading close button takes
 * a larger slot, and the end group is packed against the far edge. onMeasure and onLayout size and
 * place the items from itemSize, closeItemSize and an inset that depends on the toolbar position
 * and the submenu flag. getPosition reads that position from the parent, and it drives both the
 * inset and each item's submenu indicator in updateBackground. ItemAnimationSubscriber scales a
 * list of items in or out and completes once all their animations end.
 */
package o;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public final class ContextualToolbarMenuLayout extends ViewGroup {
    /**
     * True when any item passed to setMenuItems has the close-button id, which makes
     * getContentSize reserve one close-sized slot instead of a normal one.
     */
    private boolean hasCloseButton;
    /**
     * Opaque blue ARGB int, used until setBackgroundColor is called, and applied by
     * updateBackground as a plain fill or a rounded drawable.
     */
    private int backgroundColor = -16776961;
    private boolean isSubmenu = false;
    /**
     * These are initial capacities only, and either list grows past 2 or 6 items.
     */
    private final List<ContextualToolbarMenuItem> startItems = new ArrayList(2);
    private final List<ContextualToolbarMenuItem> endItems = new ArrayList(6);
    /**
     * Pixel sizes, set by initSizes in every constructor and zero before that.
     */
    private int itemSize = 0;
    private int closeItemSize = 0;

    public ContextualToolbarMenuLayout(Context context) {
        super(context);
        initSizes(context);
    }

    public ContextualToolbarMenuLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSizes(context);
    }

    public ContextualToolbarMenuLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initSizes(context);
    }

    private void initSizes(Context context) {
        // Unit 1 is density-independent pixels, so at density 2.0 an item is 96 px and the close
        // item on the next line is 112 px; the int cast truncates any fraction.
        this.itemSize = (int) TypedValue.applyDimension(1, 48.0f, context.getResources().getDisplayMetrics());
        this.closeItemSize = (int) TypedValue.applyDimension(1, 56.0f, context.getResources().getDisplayMetrics());
    }

    private int getTopInset() {
        // Zero only for a TOP toolbar that is not a submenu and for which l6.a(context, 540) is
        // false; every other case uses qq.a(context, 8), and both ends of the row get that inset.
        return (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP && !this.isSubmenu && !com.pspdfkit.internal.l6.a(getContext(), 540)) ? 0 : com.pspdfkit.internal.qq.a(getContext(), 8);
    }

    // Snaps the given coordinate to the start of its item slot, shifted back by a quarter item.
    final int getItemIndexAt(int i) {
        // Returns a pixel position, not an index: with itemSize 96 and inset 16, i = 250 gives
        // floor(234 / 96) = 2, then (2 - 0.25) * 96 + 16 = 184; an i below the inset floors to -1
        // and gives a negative result.
        int i2 = this.itemSize;
        int floor = (int) Math.floor(((i - getTopInset()) * 1.0d) / i2);
        double d = (floor - 0.25d) * i2;
        double topInset = getTopInset();
        return (int) (d + topInset);
    }

    private void updateBackground() {
        ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();
        // A submenu gets a transparent background whatever its shape.
        if (this.isSubmenu) {
            super.setBackgroundColor(0);
        } else if (getWidth() < getHeight() || this.isSubmenu) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadii(new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f});
            gradientDrawable.setColor(this.backgroundColor);
            ViewSupport.setBackground(this, gradientDrawable);
        } else {
            super.setBackgroundColor(this.backgroundColor);
        }
        // The indicator follows the position: TOP or LEFT puts it bottom-right, RIGHT puts it
        // bottom-left, and any other position sets NONE; findIgnoreUnknownProperties is called on
        // each item after its field is set.
        for (ContextualToolbarMenuItem contextualToolbarMenuItem : getAllItems()) {
            if (position != ToolbarCoordinatorLayout.LayoutParams.Position.TOP && position != ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
                if (position == ToolbarCoordinatorLayout.LayoutParams.Position.RIGHT) {
                    contextualToolbarMenuItem.updateHead = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_LEFT;
                } else {
                    contextualToolbarMenuItem.updateHead = ContextualToolbarMenuItem.SubmenuIndicatorPosition.NONE;
                }
            } else {
                contextualToolbarMenuItem.updateHead = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_RIGHT;
            }
            contextualToolbarMenuItem.findIgnoreUnknownProperties();
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        // Both dimensions are resolved against the same contentSize: AT_MOST (Integer.MIN_VALUE)
        // caps the parent size at it, UNSPECIFIED (0) uses it outright, and EXACTLY keeps the
        // parent size.
        int contentSize = getContentSize();
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        if (mode == Integer.MIN_VALUE) {
            size = Math.min(size, contentSize);
        } else if (mode == 0) {
            size = contentSize;
        }
        int mode2 = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        if (mode2 == Integer.MIN_VALUE) {
            size2 = Math.min(size2, contentSize);
        } else if (mode2 == 0) {
            size2 = contentSize;
        }
        setMeasuredDimension(size, size2);
        // Children are measured as fixed squares, 1073741824 being MeasureSpec.EXACTLY: itemSize
        // for every child except the close button, which gets closeItemSize. Every child must be a
        // ContextualToolbarMenuItem, or the cast below throws.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.itemSize, 1073741824);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(this.closeItemSize, 1073741824);
        int childCount = getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            ContextualToolbarMenuItem contextualToolbarMenuItem = (ContextualToolbarMenuItem) getChildAt(i3);
            int i4 = makeMeasureSpec;
            if (contextualToolbarMenuItem.getId() == com.pspdfkit.R.id.pspdf__toolbar_close_button) {
                i4 = makeMeasureSpec2;
            }
            contextualToolbarMenuItem.measure(i4, i4);
        }
    }

    final int getContentSize() {
        int i = this.itemSize;
        int childCount = getChildCount();
        // Two insets, plus one leading slot, plus itemSize for each further child, with gone
        // children counted too. With three children including the close button, itemSize 96,
        // closeItemSize 112 and inset 16, this gives 32 + 112 + 192 = 336. With no children and no
        // close button it is just 2 * inset.
        return (getTopInset() * 2) + ((this.hasCloseButton ? this.closeItemSize : this.itemSize) + (i * (childCount - 1)));
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The background is rebuilt only when the bounds change, because its shape depends on
        // width versus height.
        if (changed) {
            updateBackground();
        }
        boolean horizontal = getWidth() >= getHeight();
        int topInset = getTopInset();
        int startIndex = 0;
        boolean closeButtonFirst = false;
        for (ContextualToolbarMenuItem contextualToolbarMenuItem : this.startItems) {
            // Visibility 8 is GONE, so such items take no slot and later items close the gap.
            if (contextualToolbarMenuItem.getVisibility() != 8) {
                int size;
                // The close button gets the larger slot only when it is the first visible start
                // item.
                if (contextualToolbarMenuItem.getId() == com.pspdfkit.R.id.pspdf__toolbar_close_button && startIndex == 0) {
                    size = this.closeItemSize;
                    closeButtonFirst = true;
                } else {
                    size = this.itemSize;
                }
                // Items after a leading close button are shifted by the size difference.
                int offset = closeButtonFirst && startIndex > 0 ? this.closeItemSize - size : 0;
                // Example with itemSize 96, closeItemSize 112 and inset 16 after a leading close
                // button: index 1 starts at 96 + 16 + 16 = 128, exactly where the close slot ends,
                // and index 2 starts at 224. The cross axis is centred and clamped to 0 when the
                // bar is thinner than the item.
                int left;
                if (horizontal) {
                    left = startIndex * size + topInset + offset;
                } else {
                    left = Math.max((getWidth() - size) / 2, 0);
                }
                int top;
                if (horizontal) {
                    top = Math.max(0, (getHeight() - size) / 2);
                } else {
                    top = size * startIndex + topInset + offset;
                }
                startIndex++;
                contextualToolbarMenuItem.layout(left, top, left + size, size + top);
            }
        }
        int endIndex = 0;
        // End items are walked from last to first, so the last item sits against the far edge and
        // earlier ones move inward.
        for (int index = this.endItems.size() - 1; index >= 0; index--) {
            ContextualToolbarMenuItem contextualToolbarMenuItem = this.endItems.get(index);
            if (contextualToolbarMenuItem.getVisibility() != 8) {
                int left;
                if (horizontal) {
                    // Example with width 600, itemSize 96 and inset 16: endIndex 0 gives 488 and
                    // endIndex 1 gives 392. End items always use itemSize, even a close button
                    // placed in this group.
                    left = getWidth() - (endIndex + 1) * this.itemSize - topInset;
                } else {
                    left = Math.max((getWidth() - this.itemSize) / 2, 0);
                }
                int top;
                if (horizontal) {
                    top = Math.max(0, (getHeight() - this.itemSize) / 2);
                } else {
                    top = getHeight() - (endIndex + 1) * this.itemSize - topInset;
                }
                endIndex++;
                int size = this.itemSize;
                contextualToolbarMenuItem.layout(left, top, left + size, size + top);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch that reaches the bar, so the touch is not passed to views behind
        // it.
        return true;
    }

    @Override
    public final void setBackgroundColor(int i) {
        // Overridden so the color is remembered and reapplied through updateBackground, which may
        // install a rounded drawable instead of a plain color.
        this.backgroundColor = i;
        updateBackground();
    }

    public final void setIsSubmenu(boolean z) {
        this.isSubmenu = z;
        updateBackground();
        // The submenu flag changes the inset and therefore the content size, which is why a new
        // layout pass is requested.
        requestLayout();
    }

    private ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        // Falls back to TOP when the parent is neither known container type, or when a
        // CoordinatedToolbar parent has no layout params. Otherwise a non-null
        // findIgnoreUnknownProperties wins over ProtoBufTypeBuilder, and the parent's params must
        // be ToolbarCoordinatorLayout.LayoutParams.
        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof CoordinatedToolbar) {
            ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((CoordinatedToolbar) getParent()).getLayoutParams();
            if (layoutParams != null) {
                ToolbarCoordinatorLayout.LayoutParams.Position position2 = layoutParams.findIgnoreUnknownProperties;
                return position2 != null ? position2 : layoutParams.ProtoBufTypeBuilder;
            }
            return position;
        } else if (getParent() instanceof PositionedToolbarContainer) {
            return ((PositionedToolbarContainer) getParent()).getToolbarPosition();
        } else {
            return position;
        }
    }

    public final void setMenuItems(List<ContextualToolbarMenuItem> list) {
        // The current items are captured before the lists are cleared, so their views can still be
        // removed below.
        List<ContextualToolbarMenuItem> allItems = getAllItems();
        this.startItems.clear();
        this.endItems.clear();
        this.hasCloseButton = false;
        for (ContextualToolbarMenuItem contextualToolbarMenuItem : list) {
            // The non-short-circuit OR keeps the flag true once any item carries the close id.
            this.hasCloseButton = (contextualToolbarMenuItem.getId() == com.pspdfkit.R.id.pspdf__toolbar_close_button) | this.hasCloseButton;
            // Only items whose removeAppearanceStreamGenerator is START join the start group, and
            // every other value, null included, goes to the end group; list order is kept within
            // each group.
            if (contextualToolbarMenuItem.removeAppearanceStreamGenerator == ContextualToolbarMenuItem.Position.START) {
                this.startItems.add(contextualToolbarMenuItem);
            } else {
                this.endItems.add(contextualToolbarMenuItem);
            }
        }
        for (ContextualToolbarMenuItem contextualToolbarMenuItem2 : allItems) {
            removeView(contextualToolbarMenuItem2);
            // Removed items get scale 1 back, so they are visible wherever they are shown next; an
            // item that is also in the new list is re-added below at scale 0.
            contextualToolbarMenuItem2.setScaleX(1.0f);
            contextualToolbarMenuItem2.setScaleY(1.0f);
        }
        for (ContextualToolbarMenuItem contextualToolbarMenuItem3 : list) {
            // A view can have only one parent, so addView would throw IllegalStateException for an
            // item still attached elsewhere.
            if (contextualToolbarMenuItem3.getParent() != null) {
                ((ViewGroup) contextualToolbarMenuItem3.getParent()).removeView(contextualToolbarMenuItem3);
            }
            // New items are added at scale 0 and stay invisible until something scales them up,
            // such as ItemAnimationSubscriber with show set to true.
            contextualToolbarMenuItem3.setScaleX(0.0f);
            contextualToolbarMenuItem3.setScaleY(0.0f);
            addView(contextualToolbarMenuItem3);
        }
    }

    public final List<ContextualToolbarMenuItem> getAllItems() {
        // Returns a fresh list of start items followed by end items, so callers can change it
        // without touching the groups.
        ArrayList arrayList = new ArrayList(this.startItems.size() + this.endItems.size());
        arrayList.addAll(this.startItems);
        arrayList.addAll(this.endItems);
        return arrayList;
    }

    /**
     * Signals completion once every item in its list has finished scaling to 1 when showing or to
     * 0 when hiding, each animation lasting duration.
     */
    static final class ItemAnimationSubscriber implements CompletionSource {
        private final long duration;
        private CompletionEmitter emitter;
        private final List<ContextualToolbarMenuItem> items;
        /**
         * Count of item animations still running, reset on each subscribe.
         */
        private int pending;
        private final boolean show;

        ItemAnimationSubscriber(List<ContextualToolbarMenuItem> list, long j, boolean z) {
            this.items = list;
            this.duration = j;
            this.show = z;
            this.pending = list.size();
        }

        @Override
        public final void subscribe(CompletionEmitter completionEmitter) throws Exception {
            // A new subscription first completes any earlier emitter, so an earlier subscriber is
            // not left waiting.
            CompletionEmitter previousEmitter = this.emitter;
            if (previousEmitter != null) {
                previousEmitter.complete();
            }
            // An empty list completes at once, because no animation callback would ever fire.
            if (this.items.isEmpty()) {
                completionEmitter.complete();
                return;
            }
            this.emitter = completionEmitter;
            this.pending = this.items.size();
            for (final ContextualToolbarMenuItem contextualToolbarMenuItem : this.items) {
                // Cancel and end both count as finished, so a cancelled animation still lets the
                // emitter complete. The listener is then cleared so later animations on the same
                // view do not report to this subscriber.
                ViewSupport.animate(contextualToolbarMenuItem).scaleX(this.show ? 1.0f : 0.0f).scaleY(this.show ? 1.0f : 0.0f).setDuration(this.duration).setInterpolator(new DecelerateInterpolator()).setListener(new PropertyAnimationListenerAdapter() {
                    @Override
                    public final void onAnimationCancel(View view) {
                        onItemAnimationFinished(ItemAnimationSubscriber.this);
                        ViewSupport.animate(contextualToolbarMenuItem).setListener((PropertyAnimationListener) null);
                    }

                    @Override
                    public final void onAnimationEnd(View view) {
                        onItemAnimationFinished(ItemAnimationSubscriber.this);
                        ViewSupport.animate(contextualToolbarMenuItem).setListener((PropertyAnimationListener) null);
                    }
                }).start();
            }
        }

        // Completes the emitter once the last pending item animation has finished.
        static void onItemAnimationFinished(ItemAnimationSubscriber itemAnimationSubscriber) {
            CompletionEmitter completionEmitter = itemAnimationSubscriber.emitter;
            // The count drops only while an emitter is set; with three items, the third finished
            // callback takes pending from 1 to 0 and completes.
            if (completionEmitter != null && --itemAnimationSubscriber.pending == 0) {
                completionEmitter.complete();
            }
        }
    }
}
