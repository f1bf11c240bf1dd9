package core

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/**
 * A letter avatar: a solid circle in one colour with a short label (initials or a letter and a
 * digit) centred on it, in half the circle's height. Made with
 * `Builder(0).beginConfig().applyDefaults().endConfig().letter(label, circleColor)`.
 */
class AvatarBitmapBuilder private constructor(
    private val label: String,
    circleColor: Int,
    labelColor: Int,
    bold: Boolean,
) : ShapeDrawable(OvalShape()) {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = labelColor
        textAlign = Paint.Align.CENTER
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    init {
        paint.color = circleColor
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val area = bounds
        labelPaint.textSize = minOf(area.width(), area.height()) / 2f
        val baseline = area.exactCenterY() - (labelPaint.descent() + labelPaint.ascent()) / 2
        canvas.drawText(label, area.exactCenterX(), baseline, labelPaint)
    }

    /** The shape byte is kept for its callers; every avatar is round. */
    class Builder(@Suppress("UNUSED_PARAMETER") shape: Byte) {
        private var labelColor = Color.WHITE
        private var bold = false

        fun beginConfig() = this

        /** Bold labels, the avatars' usual look. */
        fun applyDefaults() = apply { bold = true }

        /** The label's colour, drawn over the circle's colour that [letter] takes. */
        fun addBackgroundColor(color: Int) = apply { labelColor = color }

        fun endConfig() = this

        fun letter(label: String, circleColor: Int) = AvatarBitmapBuilder(label, circleColor, labelColor, bold)
    }
}
