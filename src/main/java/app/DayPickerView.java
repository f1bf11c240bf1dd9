/*
 * Shows a horizontally scrolling strip of days from a list of DayInfo, colouring each row by
 * whether it is selected, whether it is enabled, and which contrast appearance is active. Nothing
 * is shown until setDays runs: it stores the list, installs a horizontal layout manager, and sets
 * an adapter whose rows share one DayClickListener. The adapter reads the owning view's days and
 * selectedPosition directly while binding. scrollToSelection uses the stored manager to bring the
 * selected day to the middle.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.models.agenda.DayInfo;

import java.util.List;

import o.DayClickListener;

public class DayPickerView extends RecyclerView {
    private List<DayInfo> days;
    public DayPickerView.DayPickedListener listener;
    /**
     * Null until setDays runs; scrollToSelection returns early while it is null.
     */
    private LinearLayoutManager manager;
    /**
     * Index of the highlighted day in days, or -1 for none; every constructor starts it at -1. The
     * adapter compares it with the bound position, so a row's highlight changes only after that
     * row is rebound.
     */
    public int selectedPosition;

    public interface DayPickedListener {
        void onDayPicked(int position);
    }

    public DayPickerView(Context context) {
        super(context);
        this.selectedPosition = -1;
        configure(context);
    }

    public DayPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.selectedPosition = -1;
        configure(context);
    }

    public DayPickerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.selectedPosition = -1;
        configure(context);
    }

    /**
     * Shared by all three constructors: it gives the view a white background and shortens change
     * and move animations to 100 ms.
     */
    private void configure(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));
        getItemAnimator().setChangeDuration(100L);
        getItemAnimator().setMoveDuration(100L);
    }

    public void setListener(DayPickerView.DayPickedListener dayPickedListener) {
        this.listener = dayPickedListener;
    }

    /**
     * Each call replaces both the layout manager and the adapter rather than notifying the old
     * adapter. Orientation 0 is horizontal and the layout is not reversed. The same list goes to
     * DayClickListener, so clicks and binding see the same days.
     */
    public void setDays(List<DayInfo> days) {
        this.days = days;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        this.manager = linearLayoutManager;
        setLayoutManager(linearLayoutManager);
        setAdapter(new DayPickerView.DayAdapter(new DayClickListener(this, days)));
    }

    /**
     * Binds rows from the enclosing view's days and selectedPosition and keeps no copy of the
     * list.
     */
    public final class DayAdapter extends RecyclerView.Adapter {
        private DayPickerView owner;
        private final ContrastModeHelper colorHelper = Injection.INSTANCE.getContrastModeHelper();
        private View.OnClickListener clickListener = null;

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calendar_day, parent, false);
            // One listener instance is shared by every row. Setting it makes the row clickable,
            // which onBindViewHolder turns off again for disabled days.
            inflate.setOnClickListener(this.clickListener);
            return new DayPickerView.DayAdapter.DayViewHolder(inflate);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DayPickerView.DayAdapter.DayViewHolder dayViewHolder = (DayPickerView.DayAdapter.DayViewHolder) viewHolder;
            DayInfo dayInfo = (DayInfo) this.owner.days.get(position);
            dayViewHolder.itemView.setContentDescription(dayInfo.getAccessibilityText());
            dayViewHolder.dayText.setText(String.valueOf(dayInfo.getDate()));
            dayViewHolder.dayOfWeekText.setText(dayInfo.getDayOfWeek());
            boolean isEnabled = dayInfo.isEnabled();
            boolean isSelected = this.owner.selectedPosition == position;
            // A lookup in DayViewHolder yields null if the layout lacks that id, so null entries
            // are skipped below. TextViews get a text colour; the other views get a background
            // colour.
            View[] views = {dayViewHolder.dayText, dayViewHolder.dayOfWeekText, dayViewHolder.selection, dayViewHolder.dayContainer};
            for (View view : views) {
                if (view != null) {
                    // Kept only for enabled, unselected text in the default appearance, which
                    // therefore stays black.
                    int color = Color.BLACK;
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // Selected text uses Foreground1 (white if unset) in any non-default
                        // appearance, and gray_dark otherwise.
                        if (isSelected) {
                            if (this.colorHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
                                color = this.colorHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE);
                            } else {
                                color = ContextCompat.getColor(this.owner.getContext(), R.color.gray_dark);
                            }
                        } else if (isEnabled) {
                            if (this.colorHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
                                color = this.colorHelper.colorOrDefault(ContrastModeColor.Foreground1, Color.WHITE);
                            }
                        } else if (this.colorHelper.getAppearance() == ContrastModeHelper.Appearance.Dark) {
                            color = Color.parseColor("");
                        } else {
                            color = ContextCompat.getColor(this.owner.getContext(), R.color.gray_mid);
                        }
                        textView.setTextColor(color);
                    } else {
                        // A selected row's background is Background1 (black if unset) in a
                        // non-default appearance, else gray_light. Unselected rows get Background3
                        // or transparent.
                        if (isSelected) {
                            if (this.colorHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
                                color = this.colorHelper.colorOrDefault(ContrastModeColor.Background1, Color.BLACK);
                            } else {
                                color = ContextCompat.getColor(this.owner.getContext(), R.color.gray_light);
                            }
                        } else if (this.colorHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
                            color = this.colorHelper.colorOrDefault(ContrastModeColor.Background3, Color.BLACK);
                        } else {
                            color = ContextCompat.getColor(this.owner.getContext(), android.R.color.transparent);
                        }
                        view.setBackgroundColor(color);
                    }
                }
            }
            // Disabled days stay visible but ignore taps. Holders are reused, so this is set again
            // on every bind.
            dayViewHolder.itemView.setClickable(dayInfo.isEnabled());
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemCount() {
            List<DayInfo> days = this.owner.days;
            // Before setDays the list is null, so the strip shows no rows.
            if (days == null) {
                return 0;
            }
            return days.size();
        }

        public final class DayViewHolder extends RecyclerView.ViewHolder {
            private DayPickerView.DayAdapter adapter;
            private RelativeLayout dayContainer;
            private TextView dayText;
            private TextView dayOfWeekText;
            private View selection;

            public DayViewHolder(View view) {
                super(view);
                this.adapter = DayPickerView.DayAdapter.this;
                // Views are looked up once per holder, so binding does no repeated searches.
                this.dayContainer = view.findViewById(R.id.dayLayoutContainer);
                this.dayText = view.findViewById(R.id.day);
                this.dayOfWeekText = view.findViewById(R.id.dayOfWeek);
                this.selection = view.findViewById(R.id.selection);
            }
        }

        public DayAdapter(View.OnClickListener onClickListener) {
            super();
            this.owner = DayPickerView.this;
            this.clickListener = onClickListener;
        }
    }

    public final void scrollToSelection() {
        LinearLayoutManager linearLayoutManager = this.manager;
        if (linearLayoutManager == null) {
            return;
        }
        // The offset is half the view width minus half an item width. For example, a 1080 px view
        // with 120 px items gives 540 - 60 = 480, which centres the selected day. It needs a
        // measured view, since getMeasuredWidth is 0 before layout.
        linearLayoutManager.scrollToPositionWithOffset(this.selectedPosition, (getMeasuredWidth() / 2) - (getResources().getDimensionPixelSize(R.dimen.calendar_item_width) / 2));
    }
}
