/*
 * Reports a click on a day cell to the picker's listener, but only when the view maps to a layout
 * position and that day is enabled.
 */
package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.DayPickerView;
import com.prirero.android.models.agenda.DayInfo;

import java.util.List;

public final class DayClickListener implements View.OnClickListener {
    private DayPickerView picker;
    private List days;

    @Override
    public final void onClick(View view) {
        int childLayoutPosition = picker.getChildLayoutPosition(view);
        // NO_POSITION (-1) is checked first so days.get never receives -1. The days list must be
        // indexed like the picker's layout positions.
        if (childLayoutPosition != RecyclerView.NO_POSITION && ((DayInfo) days.get(childLayoutPosition)).isEnabled()) {
            DayPickerView.DayPickedListener onDayPickedListener = picker.listener;
            // With no listener set, a valid click is silently ignored.
            if (onDayPickedListener != null) {
                onDayPickedListener.onDayPicked(childLayoutPosition);
            }
        }
    }

    public DayClickListener(DayPickerView dayPickerView, List days) {
        this.picker = dayPickerView;
        this.days = days;
    }
}
