/*
 * A checkable pill-shaped view that draws a rounded border, a thumb circle or fill, one line of
 * text and an icon, and blends from the unchecked to the checked look as a progress value runs
 * from 0 to 1. Styling is read once from styled attributes in init, and the setters update paints
 * and then invalidate or request layout. onMeasure builds the text layout, sizes the view and the
 * track drawable, and installs the outline, so onDraw depends on a measure pass having run.
 * setCheckedAnimated drives progress with a ValueAnimator, while setChecked and toggle cancel it
 * and jump straight to 0 or 1.
 */
package o

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.Checkable
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withScale
import androidx.core.graphics.withTranslation
import com.prirero.android.R

class ToggleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    private val borderPaint: Paint
    private val thumbPaint: Paint
    private val trackDrawable: Drawable
    private val thumbDrawable: Drawable
    private val textPaint: TextPaint
    private val padding: Int
    private val interpolator: Interpolator
    private val cornerRadius: Float

    /**
     * Height of the drawn pill, which is padding plus text height plus padding; it can be smaller
     * than the measured height, so drawing and the outline centre it vertically.
     */
    private var layoutHeight: Int = 0
    /**
     * 0f means unchecked and 1f means checked; values in between occur only while the animator
     * runs.
     */
    private var progress: Float = 0.toFloat()
    private var typeface: Typeface = Typeface.DEFAULT
    private var text: CharSequence = ""
    private var activeColor: Int = 0
    private var selectedTextColor: Int = 0
    private var defaultTextColor: Int = 0
    /**
     * Assigned only in onMeasure, so onDraw would throw if it ran before the first measure.
     */
    private lateinit var textLayout: StaticLayout
    private var showIcon: Boolean = false
    /**
     * Holds the last animator started; every state change cancels it, so at most one animator
     * writes progress.
     */
    private var toggleAnimator: ValueAnimator? = null

    init {
        text = ""
        showIcon = true

        interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
        // Attributes not set in XML fall back to the theme's filterViewStyle and then to
        // DefaultFilters; the getXOrThrow calls fail if none of these supplies the value.
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.FilterView,
            R.attr.filterViewStyle,
            R.style.DefaultFilters
        )
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = styledAttributes.getDimensionOrThrow(11)
            style = Paint.Style.STROKE
        }
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = defaultTextColor
            textSize = styledAttributes.getDimensionOrThrow(0)
            letterSpacing = styledAttributes.getFloat(7, 0.0f)
            typeface = this@ToggleView.typeface
        }
        thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The bounds are centred on the origin, so after translating to the icon centre, scaling
        // about the origin grows the icon from its middle; an intrinsic size of 24 gives bounds
        // -12,-12,12,12.
        thumbDrawable = styledAttributes.getDrawableOrThrow(8).apply {
            setBounds(
                intrinsicWidth / -2,
                intrinsicHeight / -2,
                intrinsicWidth / 2,
                intrinsicHeight / 2
            )
        }
        trackDrawable = styledAttributes.getDrawableOrThrow(10).apply {
            // With the callback set, state and ripple changes in the track drawable invalidate
            // this view; verifyDrawable accepts it.
            callback = this@ToggleView
        }
        // getDimensionPixelSize would silently return 0 here, so a missing padding attribute is
        // rejected explicitly.
        if (!styledAttributes.hasValue(2)) {
            throw IllegalArgumentException("Attribute not defined in set.")
        }
        padding = styledAttributes.getDimensionPixelSize(2, 0)
        // This goes through setChecked, so progress starts at exactly 0 or 1 with no animation.
        isChecked = styledAttributes.getBoolean(3, false)
        val showIconValue = styledAttributes.getBoolean(12, true)
        if (showIcon != showIconValue) {
            showIcon = showIconValue
            requestLayout()
        }
        cornerRadius = styledAttributes.getDimension(9, 0.0f)
        styledAttributes.recycle()
        // Drawing is clipped to the rounded rectangle from the outline provider installed in
        // onMeasure.
        clipToOutline = true
    }

    /**
     * One colour paints both the border and the thumb; nothing happens if the colour is unchanged.
     */
    fun setColor(color: Int) {
        if (activeColor != color) {
            activeColor = color
            thumbPaint.color = color
            borderPaint.color = color
            postInvalidateOnAnimation()
        }
    }

    /**
     * Zero means no selected colour: the icon keeps its own tint and the text stays in the default
     * colour. mutate() keeps the tint from reaching other drawables that share the same state.
     */
    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
        if (color != 0) {
            thumbDrawable.mutate().setTint(color)
        }
    }

    /**
     * This is read by onDraw, which reassigns textPaint.color on every frame.
     */
    fun setDefaultTextColor(color: Int) {
        defaultTextColor = color
    }

    fun setTypeface(typeface: Typeface) {
        if (typeface != this.typeface) {
            this.typeface = typeface
            textPaint.typeface = typeface
            postInvalidateOnAnimation()
        }
    }

    /**
     * The text layout is built only in onMeasure, so new text needs a layout pass before it shows.
     */
    fun setText(text: CharSequence) {
        this.text = text
        contentDescription = text
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val iconWidth: Int = if (showIcon) thumbDrawable.intrinsicWidth else 0
        // Width the text cannot use: both border strokes, four paddings and the icon; with stroke
        // 1, padding 8 and icon 24 this is 2 + 32 + 24 = 58.
        val fixedSize = (borderPaint.strokeWidth * 2f).toInt() + (padding * 4) + iconWidth
        // This is the width left for text, not the view width; UNSPECIFIED gives a fixed 1000 px.
        val measuredWidth = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> 1000
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec) - fixedSize
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec) - fixedSize
            else -> 1000
        }

        // Both branches ellipsize at the end to measuredWidth and centre the text inside it.
        textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, measuredWidth).apply {
                setAlignment(Layout.Alignment.ALIGN_CENTER)
                setLineSpacing(0f, 1f)
                setIncludePad(true)
                setMaxLines(1)
                setEllipsize(TextUtils.TruncateAt.END)
            }.build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                text, 0, text.length, textPaint, measuredWidth,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, true,
                TextUtils.TruncateAt.END, measuredWidth
            )
        }
        layoutHeight = padding + textLayout.height + padding

        // Centred text leaves equal empty margins in the layout. The view keeps one margin only
        // when the text is at least that wide: with a text width of 300 and text of 100 the margin
        // is 100, so 100 is added; with text of 80 the margin is 110, so nothing is added.
        val actualTextWidth = textLayout.maxLineWidth()
        val emptySpace: Int = (measuredWidth - actualTextWidth) / 2
        var viewWidth: Int = fixedSize + actualTextWidth
        if (actualTextWidth >= emptySpace) {
            viewWidth += emptySpace
        }

        setMeasuredDimension(viewWidth, layoutHeight.coerceAtLeast(suggestedMinimumHeight))
        // The track uses layoutHeight, not the measured height, because onDraw draws it inside the
        // vertically centred translation.
        trackDrawable.setBounds(0, 0, viewWidth, layoutHeight)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The radius is capped at half the pill height, so a large corner radius still
                // gives a capsule shape.
                val radius = cornerRadius.coerceAtMost(layoutHeight / 2f)
                val top = ((view.height - layoutHeight) / 2).coerceAtLeast(0)
                outline.setRoundRect(0, top, view.width, top + layoutHeight, radius)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        val top = ((height - layoutHeight) / 2f).coerceAtLeast(0f)
        canvas.withTranslation(y = top) {
            val strokeWidth: Float = borderPaint.strokeWidth
            val thumbRadius: Float = thumbDrawable.intrinsicWidth / 2f
            val offset = strokeWidth / 2f
            // The half-stroke inset keeps the stroke inside the bounds, and the radius is capped
            // to the inset height.
            val radius = cornerRadius.coerceAtMost((layoutHeight - strokeWidth) / 2f)
            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL

            // The border is skipped only once progress reaches exactly 1.
            if (progress < 1f) {
                drawRoundRect(
                    offset,
                    offset,
                    this@ToggleView.width - offset,
                    layoutHeight - offset,
                    radius, radius, borderPaint
                )
            }

            // The circle sits at the start side, and its radius runs from thumbRadius plus stroke
            // up to the view width. With width 200, thumb radius 12 and stroke 2 it is 14 at
            // progress 0, 107 at 0.5 and 200 at 1, and the outline clips it to the pill.
            if (showIcon) {
                val startPos: Float = this@ToggleView.width.toFloat()
                val endPos: Float = thumbRadius + strokeWidth
                val padding = padding + strokeWidth + thumbRadius
                drawCircle(
                    if (isRtl) this@ToggleView.width - padding else padding,
                    layoutHeight / 2f,
                    endPos + (startPos - endPos) * progress,
                    thumbPaint
                )
            } else {
                // Without the icon, the whole pill is filled with the thumb colour at every
                // progress.
                drawRoundRect(
                    offset,
                    offset,
                    this@ToggleView.width - offset,
                    layoutHeight - offset,
                    radius, radius, thumbPaint
                )
            }

            val textWidth = textLayout.width
            // The layout is wider than its glyphs, so subtracting the margin lines the visible
            // text up with textLeft. In LTR the icon space shrinks from the full icon width to 0
            // as the icon moves to the end. With padding 8, icon 24, stroke 2, margin 50 and
            // progress 0, the layout left is -8 and the glyphs start at 42.
            val emptySpace = (textWidth - textLayout.maxLineWidth()) / 2
            val padding: Float = padding.toFloat()
            val iconWidth: Float =
                if (showIcon) (if (!isRtl) 1f - progress else progress) * thumbDrawable.intrinsicWidth else 0f
            val textLeft = 2 * padding + iconWidth + strokeWidth - emptySpace

            // The text colour blends in proportion to progress; a zero selected colour keeps the
            // default colour throughout.
            textPaint.color = if (selectedTextColor != 0 && progress > 0f) {
                ColorUtils.blendARGB(defaultTextColor, selectedTextColor, progress)
            } else {
                defaultTextColor
            }
            val textTop = (layoutHeight - textLayout.height) / 2f
            withTranslation(textLeft, textTop) {
                textLayout.draw(canvas)
            }

            if (showIcon && progress > 0f) {
                // The checked icon sits at the end side, mirrored in RTL, and scales from 0 to
                // full size with progress.
                var centerX = this@ToggleView.width - strokeWidth - this@ToggleView.padding - thumbRadius
                if (isRtl) {
                    centerX = this@ToggleView.width - centerX
                }
                withTranslation(x = centerX, y = layoutHeight / 2f) {
                    withScale(progress, progress, 0f) {
                        thumbDrawable.draw(canvas)
                    }
                }
            }

            // The track is drawn last, over the content, in the same translated space its bounds
            // were set for.
            trackDrawable.draw(canvas)
        }
    }

    /**
     * The animation starts from the current progress, so reversing midway continues smoothly; it
     * takes 350 ms to check and 200 ms to uncheck. cancel() also triggers onAnimationEnd, so a
     * cancelled run snaps progress to its own target before the new animator overwrites it.
     */
    fun setCheckedAnimated(checked: Boolean) {
        val newVal = if (checked) 1f else 0f
        val currentVal = progress
        if (newVal != currentVal) {
            toggleAnimator?.cancel()
            val toggle = this
            toggleAnimator = ValueAnimator.ofFloat(currentVal, newVal).apply {
                addUpdateListener { animator ->
                    val progress = animator.animatedValue as Float
                    if (toggle.progress != progress) {
                        toggle.progress = progress
                        toggle.postInvalidateOnAnimation()
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    private var onEnd: (() -> Unit)? = null

                    override fun onAnimationEnd(animation: Animator) {
                        // Snapping to exactly 0 or 1 keeps isChecked's exact comparison true after
                        // the float interpolation.
                        if (toggle.progress != newVal) {
                            toggle.progress = newVal
                            toggle.postInvalidateOnAnimation()
                        }
                        onEnd?.invoke()
                    }

                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationCancel(animation: Animator) {}
                })
                interpolator = this@ToggleView.interpolator
                duration = if (checked) 350L else 200L
                start()
            }
        }
    }

    /**
     * Any progress in between counts as unchecked.
     */
    override fun isChecked(): Boolean = progress == 1f

    override fun setChecked(checked: Boolean) {
        val newVal = if (checked) 1f else 0f
        toggleAnimator?.cancel()
        if (progress != newVal) {
            progress = newVal
            postInvalidateOnAnimation()
        }
    }

    override fun toggle() {
        // Any progress other than exactly 0 goes to 0, so toggling at 0.4 during an animation
        // unchecks.
        val newVal = if (progress == 0f) 1f else 0f
        toggleAnimator?.cancel()
        if (progress != newVal) {
            progress = newVal
            postInvalidateOnAnimation()
        }
    }

    /**
     * These four overrides pass drawable state, jumps and touch hotspots on to the track, so its
     * press feedback follows the view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who == trackDrawable
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        trackDrawable.state = drawableState
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        trackDrawable.jumpToCurrentState()
    }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        trackDrawable.setHotspot(x, y)
    }

    /**
     * Returns the widest laid-out line, truncated to whole pixels.
     */
    private fun StaticLayout.maxLineWidth(): Int {
        var maxWidth = 0f
        for (line in 0 until lineCount) {
            maxWidth = maxWidth.coerceAtLeast(getLineWidth(line))
        }
        return maxWidth.toInt()
    }

    companion object
}
