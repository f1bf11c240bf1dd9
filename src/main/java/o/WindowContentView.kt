/*
 * Hosts composed content inside a Window and sizes that window to fit it. setContent stores the
 * parent composition and the content lambda, then starts composition. renderContent invokes the
 * stored lambda on each pass. Measuring caps the content to the screen unless platform default
 * width is enabled, and layout then resizes the window to the first child's measured size.
 */
package o

import android.content.Context
import android.view.View
import android.view.Window
import kotlin.math.roundToInt

/**
 * The Android view that holds the composed content shown in a window.
 *
 * @param context The context for the view.
 * @param window The window that displays this view.
 */
class WindowContentView(context: Context, window: Window) :
    ComposeHostView(context),
    WindowProvider {
    /**
     * When true, measuring passes the incoming specs straight to the superclass; it starts false,
     * so content is capped to the screen.
     */
    private var usePlatformDefaultWidth = false
    private val hostWindow: Window = window
    private val contentHolder =
        StateFactory2.createState<(CompositionWriter, Int) -> Unit>(DialogDefaults.defaultContent)
    override val window: Window
        get() = hostWindow

    override var isContentSet: Boolean = false
        private set

    fun setUsePlatformDefaultWidth(value: Boolean) {
        usePlatformDefaultWidth = value
    }

    /**
     * The parent and the content are stored before ensureComposition runs, so composition starts
     * with both in place.
     */
    fun setContent(parent: ParentComposition, content: (CompositionWriter, Int) -> Unit) {
        setParentCompositionContext(parent)
        contentHolder.setValue(content)
        isContentSet = true
        ensureComposition()
    }

    override fun renderContent(composer: CompositionWriter, changed: Int) {
        val group = composer.startGroup(1735448596)
        contentHolder.getValue().invoke(group, 0)
        val recomposeScope = group.endGroup()
        if (recomposeScope != null) {
            // If the group can restart, the scope calls renderContent again with bit 0 of the
            // changed flags forced on and the other bits re-packed through the masks.
            recomposeScope.updateScope { nextComposer, _ ->
                // Recompute the changed flags for the restarted call
                val flags = changed or 1
                val lowBits = 0x12492492 and flags
                val highBits = 0x24924924 and flags
                renderContent(
                    nextComposer,
                    (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                )
            }
        }
    }

    override fun onMeasureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (usePlatformDefaultWidth) {
            super.onMeasureContent(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Limit the content to the screen size
        val density = context.resources.displayMetrics.density
        // Converts dp to pixels, for example 360 dp at density 2.0 gives an AT_MOST limit of 720
        // px; the height is capped the same way.
        val maxWidth = View.MeasureSpec.makeMeasureSpec(
            (context.resources.configuration.screenWidthDp * density).roundToInt(),
            View.MeasureSpec.AT_MOST
        )
        val heightDensity = context.resources.displayMetrics.density
        super.onMeasureContent(
            maxWidth,
            View.MeasureSpec.makeMeasureSpec(
                (context.resources.configuration.screenHeightDp * heightDensity).roundToInt(),
                View.MeasureSpec.AT_MOST
            )
        )
    }

    override fun onLayoutContent(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayoutContent(changed, left, top, right, bottom)
        // With no child there is nothing to size the window by, so the window keeps its current
        // layout.
        val child = getChildAt(0) ?: return
        hostWindow.setLayout(child.measuredWidth, child.measuredHeight)
    }
}
