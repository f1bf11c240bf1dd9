/*
 * RecyclerView adapter that shows one TextView per year the calendar constraints allow. The item
 * count comes from the constraints' toViewConnectivity field, and position i maps to the
 * removeAppearanceStreamGenerator year of the effectTypeIsVoIP month plus i. Binding styles each
 * cell as today's year, as a year holding a selected date, or plainly. It then attaches a
 * YearAdapter$2 that moves the calendar to that year.
 */
package o;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {
    /**
     * Each YearAdapter$2 listener reads the constraints and current month through this field and
     * sets the new month.
     */
    public final MaterialCalendar<?> materialCalendar;

    public static final class YearViewHolder extends RecyclerView.ViewHolder {
        final TextView yearView;

        YearViewHolder(TextView textView) {
            super(textView);
            this.yearView = textView;
        }
    }

    public YearAdapter(MaterialCalendar<?> materialCalendar2) {
        this.materialCalendar = materialCalendar2;
    }

    @Override
    public final int getItemCount() {
        return this.materialCalendar.getCalendarConstraints().toViewConnectivity;
    }

    @Override
    public final void onBindViewHolder(YearViewHolder yearViewHolder, int i) {
        final YearViewHolder yearViewHolder2 = yearViewHolder;
        // Positions count up from the first year allowed by the constraints
        int i2 = this.materialCalendar.getCalendarConstraints().effectTypeIsVoIP.removeAppearanceStreamGenerator + i;
        String string = yearViewHolder2.yearView.getContext().getString(R.string.mtrl_picker_navigate_to_year_description);
        TextView textView = yearViewHolder2.yearView;
        // Formats with the default locale, so the digits follow local numbering.
        textView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(i2)}));
        yearViewHolder2.yearView.setContentDescription(String.format(string, new Object[]{Integer.valueOf(i2)}));
        PickerStyles calendarStyle = this.materialCalendar.getCalendarStyle();
        Calendar calendar = DateHelpers.todayCalendar();
        // calendar.get(1) is Calendar.YEAR; this picks the starting style, which the loop may
        // override.
        PickerItemStyle yearSelectedStyle = calendar.get(1) == i2 ? calendarStyle.todayYearStyle : calendarStyle.yearStyle;
        // A year holding a selected day takes the selected style
        for (Long longValue : this.materialCalendar.getDateSelector().effectTypeIsVoIP()) {
            // The same Calendar is reused, so after the loop it no longer holds today. Any match
            // overrides the today style: if today is 2024 and a 2024 date is selected, the cell
            // gets the selected style.
            calendar.setTimeInMillis(longValue.longValue());
            if (calendar.get(1) == i2) {
                yearSelectedStyle = calendarStyle.selectedYearStyle;
            }
        }
        yearSelectedStyle.applyTo(yearViewHolder2.yearView);
        // A new listener is made on every bind, so a recycled view takes the year of its new
        // position.
        yearViewHolder2.yearView.setOnClickListener(new YearAdapter$2(this, i2));
    }

    @Override
    public final YearViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_year, viewGroup, false);
        return new YearViewHolder(textView);
    }
}
