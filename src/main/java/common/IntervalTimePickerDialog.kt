/*
 * A time picker dialog whose minute spinner steps by a fixed interval. The spinner holds a step
 * index rather than a minute, so minutes are divided by the interval on the way in and multiplied
 * on the way out. The platform picker views are found by system resource id only in
 * onAttachedToWindow; before that timePicker is null and the picker-dependent calls are skipped.
 */
package common

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.widget.NumberPicker
import android.widget.TimePicker
import com.prirero.android.R

class IntervalTimePickerDialog(
    context: Context,
    private val onTimeSetListener: TimePickerDialog.OnTimeSetListener?,
    hourOfDay: Int,
    minute: Int,
    is24HourView: Boolean,
    minuteInterval: Int
): TimePickerDialog(context, R.style.SpinnerTimePickerDialog, onTimeSetListener, hourOfDay, minute / Math.max(1, minuteInterval), is24HourView) {

    /**
     * Clamped to at least 1 so the divisions here and in the constructor call never divide by
     * zero.
     */
    val minuteInterval = Math.max(1, minuteInterval)
    private var timePicker: TimePicker? = null

    override fun updateTime(hourOfDay: Int, minuteOfHour: Int) {
        timePicker?.hour = hourOfDay
        // The minute picker holds the index of the interval step, not the minute itself
        timePicker?.minute = minuteOfHour / minuteInterval
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> timePicker?.also { picker ->
                onTimeSetListener?.onTimeSet(picker, picker.hour, picker.minute * minuteInterval)
            }
            DialogInterface.BUTTON_NEGATIVE -> cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        timePicker = findViewById(Resources.getSystem().getIdentifier("timePicker", "id", "android"))

        val minutePicker = timePicker?.findViewById<NumberPicker>(Resources.getSystem()
                .getIdentifier("minute", "id", "android"))

        minutePicker?.setOnValueChangedListener(null)

        // Offer only the minutes that are multiples of the interval
        minutePicker?.minValue = 0
        // With an interval of 15 this gives indices 0 to 3, labelled 00, 15, 30 and 45.
        minutePicker?.maxValue = 60 / minuteInterval - 1
        minutePicker?.displayedValues = generateSequence(0) { it + minuteInterval }
                .takeWhile { it < 60 }
                .map { String.format("%02d", it) }
                .toList()
                .toTypedArray()
    }
}
