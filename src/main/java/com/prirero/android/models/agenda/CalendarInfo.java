package com.prirero.android.models.agenda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The agenda's calendar as its data source answers: the days and the one selected. */
public class CalendarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    protected List<DayInfo> days = new ArrayList<>();
    protected int selectedDay;

    public List<DayInfo> getDays() {
        return days;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
    }
}
