/*
 * Click handler for one year cell. It builds a Month for the clicked year, limits it to the bounds
 * of the calendar constraints, sets it as the current month and then switches the selector to DAY.
 */
package o;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.Month;

final class YearAdapter$2 implements View.OnClickListener {
    private YearAdapter adapter;
    private int year;

    YearAdapter$2(YearAdapter yearAdapter, int i) {
        this.adapter = yearAdapter;
        this.year = i;
    }

    @Override
    public final void onClick(View view) {
        // Pairs the clicked year with the findIgnoreUnknownProperties value of the calendar's
        // current month.
        Month month = Month.findIgnoreUnknownProperties(this.year, this.adapter.materialCalendar.getCurrentMonth().findIgnoreUnknownProperties);
        CalendarConstraints calendarConstraints = this.adapter.materialCalendar.getCalendarConstraints();
        // Keep the chosen month inside the bounds of the constraints
        if (month.ProtoBufTypeBuilder.compareTo(calendarConstraints.effectTypeIsVoIP.ProtoBufTypeBuilder) < 0) {
            // effectTypeIsVoIP acts as the lower bound and BuiltInFictitiousFunctionClassFactory
            // as the upper bound, so a click on a year past the last allowed lands on that last
            // month.
            month = calendarConstraints.effectTypeIsVoIP;
        } else if (month.ProtoBufTypeBuilder.compareTo(calendarConstraints.BuiltInFictitiousFunctionClassFactory.ProtoBufTypeBuilder) > 0) {
            month = calendarConstraints.BuiltInFictitiousFunctionClassFactory;
        }
        this.adapter.materialCalendar.setCurrentMonth(month);
        this.adapter.materialCalendar.setSelector(MaterialCalendar.CalendarSelector.DAY);
    }
}
