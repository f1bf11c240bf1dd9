/*
 * A floating clap button for a live stream that counts local taps, animates small clap icons above
 * itself and keeps a shared total in step with the server. Each tap raises clapTotal and
 * pendingClaps and draws from a 20-clap budget, which refills a minute after the round's first
 * tap. Attaching to a window with a signalId registers two signal listeners, loads the current
 * count and starts a 10-second loop that sends pending claps. Totals from either listener pass
 * through updateTotal, which only moves the total upward and spawns one icon per added clap.
 * Detaching removes the listeners, cancels the loop and sends whatever is still pending.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.button.MaterialButton
import com.prirero.android.R
import com.prirero.android.ui.livestream.model.Interaction
import com.prirero.android.utils.ObjectMapperFactory
import common.SignalManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("LeakingThis")
class ClappingButton : FrameLayout {

    private val clapButton: MaterialButton

    /**
     * Icon side in pixels: 30 dp times the system density, e.g. 60 px at density 2.0.
     */
    private val clapSize = (30 * Resources.getSystem().displayMetrics.density).toInt()
    private val columnCount = 3 // number of claps in a row

    /**
     * Highest clap count known, local taps included; it also decides which column the next icon
     * starts in.
     */
    internal val clapTotal = AtomicInteger(0)
    var subscribed: Boolean = false
    var signalId: String? = null

    /**
     * Taps not yet sent; the click listener adds one per tap and sendPendingClaps empties it.
     */
    private val pendingClaps = AtomicInteger(0)
    /**
     * Holds the latest refresh loop job; startRefresh replaces it every cycle, so cancelling it
     * stops the loop.
     */
    var refreshJob: Job? = null
    /**
     * Non-null while a budget reset is scheduled, so only the first tap of a round schedules one.
     */
    var resetHandler: Handler? = null
    var signalListener: SignalManager.SignalListener? = null
    var signalObserver: SignalManager.SignalListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // A 48 dp square, e.g. 96 px at density 2.0.
        val buttonSize = (48 * Resources.getSystem().displayMetrics.density).toInt()

        // create material button
        clapButton = LayoutInflater.from(context).inflate(R.layout.view_clapping_button, null, false) as MaterialButton
        clapButton.id = View.generateViewId()
        // Inflated without a parent, so the layout params are set here, pinning the button to the
        // bottom end corner of this frame.
        clapButton.layoutParams = FrameLayout.LayoutParams(buttonSize, buttonSize, android.view.Gravity.END or android.view.Gravity.BOTTOM)
        // Enabled buttons take lightGray, and the empty state set matches every other state, so a
        // disabled button takes light_gray_half; the empty set must stay last because the first
        // matching entry wins.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        )

        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.lightGray),
            ContextCompat.getColor(context, R.color.light_gray_half)
        )

        val colorStateList = ColorStateList(states, colors)
        clapButton.backgroundTintList = colorStateList
        clapButton.contentDescription = "clapping"
        addView(clapButton)
        clapButton.setOnClickListener {
            // the clap budget is restored a minute after the first clap of a round
            if (resetHandler == null) {
                // Uses the clicking thread's looper; the reset clears resetHandler so that the
                // next tap opens a new round, refills the budget to 20 and re-enables the button.
                resetHandler = Looper.myLooper()?.let { looper ->
                    Handler(looper).apply {
                        postDelayed({
                            resetHandler = null
                            clapBudget.set(20)
                            clapButton.isEnabled = true
                        }, 60000L)
                    }
                }
            }
            // Counted for the next send, while the total moves up by one right away, which spawns
            // one icon.
            pendingClaps.incrementAndGet()
            updateTotal(clapTotal.get() + 1)
            // The 20th tap of a round brings the budget to 0, which disables the button and shows
            // the throttling message until the reset runs.
            if (clapBudget.decrementAndGet() == 0) {
                clapButton.isEnabled = false
                Toast.makeText(
                    context,
                    AppServices.trHelper().translate("reactions.throttling.claps"),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    }

    /**
     * Only raises the total, so a smaller or equal value is ignored. Icons are spawned before the
     * set, so spawnClaps still reads the old total for its starting column: going from 7 to 10
     * spawns three icons in columns 1, 2 and 0.
     */
    private fun updateTotal(total: Int) {
        if (total > clapTotal.get()) {
            spawnClaps(total - clapTotal.get())
            clapTotal.set(total)
        }
    }

    private val activeClaps = AtomicInteger(0)
    /**
     * Taps left in the current round; the reset handler refills it to 20.
     */
    private val clapBudget = AtomicInteger(20)
    /**
     * Cap on the icons counted in activeClaps; claps over it are skipped without being drawn and
     * without moving the column.
     */
    private val maxActiveClaps = 18
    private fun spawnClaps(count: Int) {
        // A hidden view draws nothing, though updateTotal still records the new total.
        if (visibility != View.VISIBLE) return
        var column = clapTotal.get() % columnCount // continue the clap pattern from the current total

        for (i in 0 until count) {
            if (activeClaps.get() >= maxActiveClaps) continue
            val containerWidth = measuredWidth
            val clap = ImageView(context)
            clap.id = View.generateViewId()
            addView(clap)
            clap.setImageResource(R.drawable.ic_clap)
            clap.layoutParams = FrameLayout.LayoutParams(clapSize, clapSize)
            val clapWidth = containerWidth / columnCount
            val clapRightMargin = (clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
            // Columns count leftward from the right edge: with a width of 300 px, a 60 px icon and
            // no margin, column 0 gives 300 - 100 + 30 = 230 and column 2 gives 30.
            clap.x = (containerWidth - clapRightMargin - clapWidth * (column + 1) + clapSize / 2).toFloat()
            // Places the icon one icon height above the button's top, raised further by the
            // button's bottom margin.
            clap.y = clapButton.y - clapSize - ((clapButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0)
            clap.scaleX = 0f
            clap.scaleY = 0f

            // Staggers the icons 300 ms apart; each sequence then lasts 250 + 50 + 1200 = 1500 ms.
            val delay = i * 300L
            // Create the scale up animator set
            val delayAnimator = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(clap, View.SCALE_X, 0f, 1.25f),
                    ObjectAnimator.ofFloat(clap, View.SCALE_Y, 0f, 1.25f)
                )
                duration = 250
            }

            // Create the reset scale animator set
            val resetScale = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(clap, View.SCALE_X, 1.25f, 1f),
                    ObjectAnimator.ofFloat(clap, View.SCALE_Y, 1.25f, 1f)
                )
                duration = 50
            }


            // Create the disappear scale animator set
            val disappearScale = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(clap, View.SCALE_X, 1f, 0f),
                    ObjectAnimator.ofFloat(clap, View.SCALE_Y, 1f, 0f),
                    ObjectAnimator.ofFloat(clap, View.TRANSLATION_Y, clap.y, clap.y * 3),
                    ObjectAnimator.ofFloat(clap, View.ALPHA, 1f, 0f)
                )
                duration = 1200
            }

            // Chain all animation sets together
            val clapAnimator = AnimatorSet().apply {
                playSequentially(delayAnimator, resetScale, disappearScale)
                startDelay = delay  // this is the delay for the entire animation sequence
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        activeClaps.incrementAndGet()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        clap.visibility = View.GONE // Hide the ImageView after animation
                        // Removing the icon at the end keeps the frame from holding one child per
                        // clap.
                        removeView(clap)
                        activeClaps.decrementAndGet()
                    }
                })
            }
            clapAnimator.start()
            column = (column + 1) % columnCount
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the button's visibility matched to the frame's.
        clapButton.visibility = visibility
    }

    internal fun readClapTotal(map: Map<String, Any>?) {
        try {
            // Expects a shape like claps → totalCount; only an Int count is used, and another type
            // or a missing key leaves the total unchanged.
            val claps = map?.get("claps") as? Map<*, *>
            val total = claps?.get("totalCount") as? Int
            if (total != null) {
                updateTotal(total)
            }
        } catch (e: Exception) {
            AppLogs.error(e)
        }
    }

    internal fun handleSignal(map: Map<String, Any>) {
        AppLogs.debug("handle signal: $map")
        // The conversion runs in a coroutine on AppServices.scope, so this returns at once.
        AppServices.scope.launch {
            try {
                val mapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()
                val interaction = mapper.convertValue(map, object : TypeReference<Interaction>() {})
                if (interaction != null) {
                    // A missing count becomes 0, which updateTotal ignores as long as the total is
                    // not negative.
                    updateTotal(interaction.reactions?.claps ?: 0)
                }
            } catch (e: Exception) {
                AppLogs.error(e)
            }
        }
    }

    // sends the pending claps every 10 seconds
    private fun startRefresh() {
        // Each run waits, sends, then schedules the next run and stores its job, so cancelling
        // refreshJob stops whichever cycle is waiting.
        refreshJob = AppServices.scope.launch {
            delay(10000L)
            sendPendingClaps()
            startRefresh()
        }
    }

    internal suspend fun sendPendingClaps() {
        val signalId = signalId
        if (signalId != null && pendingClaps.get() != 0) {
            val eventRepository = AppServices.eventRepository()
            // getAndSet takes the count and zeroes it in one step, so taps made during the send
            // wait for the next one.
            val count = pendingClaps.getAndSet(0)
            withContext(eventRepository.dispatcher) { ReactionsRequest(eventRepository, count, signalId) }
        }
    }

    // Shown for a stream (signalId), the button follows its totals, loads the count and sends its claps every 10 s.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val id = signalId ?: return
        // Guards against registering the listeners twice if the view is attached again while still
        // subscribed.
        if (subscribed) return
        subscribed = true
        val signals = AppServices.signalManager()
        // The listener follows reaction totals, while the observer reads interaction payloads on a
        // separate channel; both end in updateTotal.
        signalListener = ClapSignalListener(this).also { signals.addSignalListener(it) }
        signalObserver = ClapSignalObserver(this, "interactions_$id", "liveStream/$id/interactions").also { signals.addSignalListener(it) }
        // Loads the starting count, which is written straight into clapTotal without icons.
        AppServices.scope.launch { loadClapCount() }
        startRefresh()
    }

    // Gone from the screen, it stops listening and sends the claps still pending.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing to undo if attach returned early because signalId was missing.
        if (!subscribed) return
        subscribed = false
        AppServices.signalManager().run {
            removeSignalListener(signalListener)
            removeSignalListener(signalObserver)
        }
        refreshJob?.cancel()
        // The final send runs on AppServices.scope after the loop is cancelled, so pending taps
        // still go out once the view is gone.
        AppServices.scope.launch { sendClaps() }
    }

    companion object

}
