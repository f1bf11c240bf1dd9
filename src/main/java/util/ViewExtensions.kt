/*
 * Kotlin extensions for Android views: inset-aware padding, value animators, visibility toggles
 * with a fade-out, throttled click and text listeners, a Flow of EditText changes, reparenting and
 * lookup of the hosting PrireRoActivity. The inset helper defers to ReapplyInsetsListener for
 * detached views, and textChanges feeds its channel through ProducerTextWatcher.
 */
package util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.prirero.android.PrireRoActivity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart
import o.DeviceUtils

// 48dp converted to pixels
val size48dp: Float = DeviceUtils.dpToPx(48f)

/**
 * The padding is captured once, so every insets pass gets the original values and init can add
 * inset sizes to them without the padding growing on each dispatch.
 */
fun View.applyInsetsPadding(init: (View, WindowInsetsCompat, InsetsPadding) -> Unit) {
    // Padding as it was before any insets were applied
    val padding = InsetsPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        init(view, insets, padding)
        insets
    }
    // Insets are only dispatched to attached views, so a detached view defers the request until it
    // attaches.
    if (this.isAttachedToWindow) {
        this.requestApplyInsets()
    } else {
        this.addOnAttachStateChangeListener(ReapplyInsetsListener())
    }
}

/**
 * The returned animator is not started, so the caller sets its duration and starts it. Each frame
 * writes the animated value and requests a layout, and the scale and alpha variants below work the
 * same way.
 */
fun View.animateTranslationY(vararg values: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*values).apply {
        addUpdateListener { animation ->
            this@animateTranslationY.translationY = animation.animatedValue as Float
            this@animateTranslationY.requestLayout()
        }
    }
}

fun View.animateScaleX(vararg values: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*values).apply {
        addUpdateListener { animation ->
            this@animateScaleX.scaleX = animation.animatedValue as Float
            this@animateScaleX.requestLayout()
        }
    }
}

fun View.animateScaleY(vararg values: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*values).apply {
        addUpdateListener { animation ->
            this@animateScaleY.scaleY = animation.animatedValue as Float
            this@animateScaleY.requestLayout()
        }
    }
}

fun View.animateAlpha(vararg values: Float): ValueAnimator {
    return ValueAnimator.ofFloat(*values).apply {
        addUpdateListener { animation ->
            this@animateAlpha.alpha = animation.animatedValue as Float
            this@animateAlpha.requestLayout()
        }
    }
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/**
 * Only a visible view is animated. When the fade ends, the view becomes GONE and its alpha returns
 * to 1, so a later makeVisible shows it opaque. Views that are invisible or gone become GONE at
 * once.
 */
fun View.fadeOut() {
    if (visibility == View.VISIBLE) {
        animate()
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        this@fadeOut.visibility = View.GONE
                        this@fadeOut.alpha = 1f
                    }
                })
    } else {
        this.visibility = View.GONE
    }
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    if (isVisible) {
        makeVisible()
    } else {
        makeGone()
    }
}

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    if (isVisible) {
        makeVisible()
    } else {
        makeInvisible()
    }
}

/**
 * Clicks that come within minInterval milliseconds of the last handled one are dropped, with 500
 * as the default.
 */
fun View.setDebouncedClickListener(minInterval: Long = 500, action: () -> Unit) {
    setOnClickListener(ThrottledClickListener(minInterval, action))
}

@Deprecated("use `textChanges` instead")
fun EditText.addThrottledTextWatcher(minInterval: Long, action: (String?) -> Unit): TextWatcher {
    val listener = object : TextWatcher {
        private var lastCallTime: Long = 0

        override fun beforeTextChanged(chars: CharSequence?, from: Int, count: Int, after: Int) { }
        override fun onTextChanged(chars: CharSequence?, from: Int, count: Int, after: Int) { }

        override fun afterTextChanged(text: Editable?) {
            // Only report a change if the previous one is older than minInterval
            if (SystemClock.elapsedRealtime() - lastCallTime > minInterval) {
                action(text.toString())
            }
            lastCallTime = SystemClock.elapsedRealtime()
        }
    }

    addTextChangedListener(listener)
    return listener
}

/**
 * Each collector registers its own watcher. onStart emits the current text first, and the watcher
 * is removed when collection ends.
 */
fun EditText.textChanges(): Flow<CharSequence?> = callbackFlow {
    val watcher = ProducerTextWatcher(this)
    addTextChangedListener(watcher)
    awaitClose { removeTextChangedListener(watcher) }
}.onStart { emit(text) }

fun View.moveToParent(newParent: ViewGroup) {
    val oldParent = this.parent
    // addView fails for a view that still has a parent, so the view is detached from its old
    // parent first.
    if (newParent != oldParent) {
        (oldParent as? ViewGroup)?.removeView(this)
        newParent.addView(this)
    }
}

// Unwraps ContextWrappers until a PrireRoActivity is found
tailrec fun Context.findActivity(): PrireRoActivity? {
    // A chain that ends in a context that is neither a PrireRoActivity nor a ContextWrapper yields
    // null.
    return when (this) {
        is PrireRoActivity -> this
        is ContextWrapper -> baseContext?.findActivity()
        else -> null
    }
}

fun View.getActivity(): PrireRoActivity? = context?.findActivity()
