package o

import android.app.TimePickerDialog
import android.content.Context

/** The time picker of a slot grid: the minute picked is taken down to a multiple of [incrementSize] minutes. */
class TimeSelectDialog(
    context: Context,
    listener: TimePickerDialog.OnTimeSetListener,
    hour: Int,
    minute: Int,
    is24HourView: Boolean,
    incrementSize: Int,
) : TimePickerDialog(context, { view, hourOfDay, pickedMinute ->
    listener.onTimeSet(view, hourOfDay, if (incrementSize > 0) pickedMinute - pickedMinute % incrementSize else pickedMinute)
}, hour, minute, is24HourView)
