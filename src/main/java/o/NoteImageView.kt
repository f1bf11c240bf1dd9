/*
 * Inflates a fixed layout into this frame and exposes its image, overlay and progress bar children
 * as public fields. Every constructor delegates to the three-argument one, so the init block runs
 * once per instance, after the superclass is built and the context is available.
 */
package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.pspdfkit.R as PdfR
import com.prirero.android.R

class NoteImageView : FrameLayout {
    private val layoutId = R.layout.note_image_view

    @JvmField
    val imageView: ImageView
    @JvmField
    val overlay: View
    @JvmField
    val progressBar: ProgressBar

    init {
        View.inflate(context, layoutId, this)

        // The image child is found by an id from the PDF library's resources, and the other two by
        // the app's own ids, so the layout must contain all three.
        imageView = findViewById<ImageView>(PdfR.id.image)
        overlay = findViewById<View>(R.id.overlay)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
