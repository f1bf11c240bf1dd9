/*
 * A full-screen countdown overlay built entirely in code. The constructor creates three centred
 * white text views and stacks them in a packed vertical chain, and four translated strings are
 * read once at construction. Callers set endTime (in seconds) and isReplay. Attaching to a window
 * calls update, which picks one of four display states and reposts itself every 250 ms on a
 * handler bound to the constructing thread's looper. Detaching clears that handler, which ends the
 * loop.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.TranslationProvider
import com.prirero.player.R
import kotlin.math.abs
import org.joda.time.Days
import org.joda.time.LocalDateTime
import util.makeGone as gone
import util.makeVisible as visible

class CountdownTimerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * These four texts are read once, so they stay fixed for the life of the view; the day labels
     * in update are instead fetched on every tick.
     */
    private val statusMessage = TranslationProvider.getInstance().getString("live-stream.countdown.status_message")
    private val introMessage = TranslationProvider.getInstance().getString("live-stream.countdown.intro_message")
    private val countdownEndedMessage = TranslationProvider.getInstance().getString("live-stream.countdown.countdown_ended")
    private val replayPendingMessage = TranslationProvider.getInstance().getString("live-stream.countdown.replay_pending_message")
    private val messageView: TextView
    private val timerView: TextView
    private val titleView: TextView
    @JvmField
    var endTime: Long? = null
    @JvmField
    var isReplay = false
    @JvmField
    val handler: Handler? = Looper.myLooper()?.let { Handler(it) }

    init {
        setBackgroundResource(R.color.countdown_timer)
        this.layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        messageView = TextView(context, attrs, defStyleAttr).also {
            it.id = View.generateViewId()
            it.gravity = Gravity.CENTER
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            it.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            it.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // 8 dp converted to pixels with the system display density rather than the
                // context's resources.
                val horizontalMargin = (8f * Resources.getSystem().displayMetrics.density).toInt()
                setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            }
        }
        timerView = TextView(context, attrs, defStyleAttr).also {
            it.id = View.generateViewId()
            it.gravity = Gravity.CENTER
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            it.setTypeface(it.typeface, Typeface.BOLD)
            it.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            it.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val horizontalMargin = (8f * Resources.getSystem().displayMetrics.density).toInt()
                setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            }
        }
        titleView = TextView(context, attrs, defStyleAttr).also {
            it.id = View.generateViewId()
            it.gravity = Gravity.CENTER
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            it.setTypeface(it.typeface, Typeface.BOLD)
            it.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            it.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val horizontalMargin = (8f * Resources.getSystem().displayMetrics.density).toInt()
                setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            }
        }



        addView(messageView)
        addView(titleView)
        addView(timerView)

        // Sides: 3 = top, 4 = bottom; target id 0 = parent
        ConstraintSet().apply {
            clone(this@CountdownTimerView)

            arrayOf(
                    titleView.id,
                    messageView.id,
                    timerView.id
            ).let {
                // 2 is ConstraintSet.CHAIN_PACKED, so the three views sit together as a block
                // centred vertically instead of being spread out.
                getConstraint(it[0]).layout.verticalChainStyle = 2
                connect(it[0], 3, 0, 3)
                // Each neighbouring pair is linked in both directions, which a chain requires; the
                // array order gives title, message, timer from top to bottom, unlike the addView
                // order.
                for (i in 1 until it.size) {
                    connect(it[i], 3, it[i - 1], 4)
                    connect(it[i - 1], 4, it[i], 3)
                }
                connect(it.last(), 4, 0, 4)
            }

            // These margins put 8 dp of space between the title and the message and between the
            // message and the timer.
            setMargin(titleView.id, 4, (8f * Resources.getSystem().displayMetrics.density).toInt())
            setMargin(timerView.id, 3, (8f * Resources.getSystem().displayMetrics.density).toInt())

            applyTo(this@CountdownTimerView)
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the refresh loop; if endTime is still null here, nothing starts until update is
        // called again.
        update()
    }

    override fun onDetachedFromWindow() {
        // Drops the pending repost so the loop stops while the view is off screen.
        handler?.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun update() {
        endTime?.let { endTime ->
            val endTimeInMs = endTime * 1000
            val currentTimeInMs = System.currentTimeMillis()

            // Checked first, so a replay shows only the pending message whatever the time.
            if (isReplay) {
                timerView.gone()
                titleView.gone()
                messageView.text = replayPendingMessage
                messageView.visible()
            } else if (currentTimeInMs < endTimeInMs) {
                // Example: 3,723,000 ms left gives hours 1, minutes 62 and seconds 3723; the
                // modulo operations below produce "01:02:03".
                val timeLeftMillis = endTimeInMs - currentTimeInMs
                val hours: Long = timeLeftMillis / (60 * 60 * 1000)
                val minutes: Long = timeLeftMillis / (60 * 1000)
                val seconds: Long = timeLeftMillis / 1000
                // Below 24 hours the clock format is used; otherwise the count comes from calendar
                // days, so 25 hours left can show as 1 or 2 days.
                val daysLeft: Int = if (hours < 24) 0 else daysUntil(endTimeInMs)
                val translations = TranslationProvider.getInstance()

                timerView.text = when  {
                    daysLeft == 1 -> "$daysLeft ${translations.getString("live-stream.countdown.day")}"
                    daysLeft > 1 -> "$daysLeft ${translations.getString("live-stream.countdown.days")}"
                    else-> String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                }
                timerView.visible()

                titleView.text = statusMessage
                titleView.visible()

                messageView.text = introMessage
                messageView.visible()
            } else if (currentTimeInMs > endTimeInMs && !isReplay) {
                timerView.gone()
                titleView.gone()

                messageView.text = countdownEndedMessage
                messageView.visible()
            } else {
                // Reached only when the current millisecond equals the end exactly, so every view
                // is hidden for that tick.
                timerView.gone()
                messageView.gone()
                titleView.gone()
            }

            // Repeats every 250 ms while endTime is non-null and the view is attached. When handler
            // is null, the view is drawn once and never refreshed.
            handler?.removeCallbacksAndMessages(null)
            // Any earlier pending post was removed just above, so calling update from outside
            // never adds a second loop.
            handler?.postDelayed({
                update()
            }, 250)
        }
    }

    companion object {
        private fun daysUntil(timeInMillis: Long): Int {
            // The target is midnight at the start of the day after the end date, in the default
            // time zone. With the end at 10:00 two days ahead and now at 09:00, the gap to that
            // midnight is 2 days and 15 hours, so the result is 2.
            val targetDate = LocalDateTime(timeInMillis).plusDays(1).withTime(0, 0, 0, 0)
            val currentDate = LocalDateTime()
            // Days.daysBetween counts whole days only; abs is applied because the arguments are
            // passed as target first and then now.
            return abs(Days.daysBetween(targetDate, currentDate).days)
        }
    }
}
