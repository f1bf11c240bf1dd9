/*
 * Gathers layout inputs; cacheKey is computed once at construction from text, density and event,
 * not on later reassignment.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

class TracingCapture(
    var layoutDirection: LayoutDirection,
    var density: DensityConverter,
    var event: PdfProcessorTask2.Event,
    var text: AnnotatedText,
    var payload: Any,
) {
    var cacheKey: Long = TextLayoutKeys.compute(text, density, event)
}
