/*
 * Builds a composed modifier that routes hardware key events into text editing. On first
 * composition it creates one exitActiveAudioMode and one setReconnectionListener and remembers
 * them. It wraps both with the caller's arguments in a WebRtcAudioManagerVolumeLogger and installs
 * a KeyEventForwarder over that logger through an OnKeyEventElement.
 */
package o

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.OnKeyEventElement
import o.DataSourceType
import o.SearchTabKtSearchList2
import o.WebRtcAudioManagerVolumeLogger
import o._parseInteger
import o.en
import o.exitActiveAudioMode
import o.g0
import o.getAvailableLocales
import o.pg
import o.setReconnectionListener
import o.vm
import o.x4

object KeyInputModifier {

    @JvmStatic
    fun withKeyEventHandling(
        modifier: en,
        focusRequester: _parseInteger,
        imageUploadFragment: DataSourceType,
        selectedDocument: x4,
        mediaPicker: Function1<x4, Unit>,
        enabled: Boolean,
        editable: Boolean,
        mapping: vm,
        mediaPickerWithPhotoZoom: SearchTabKtSearchList2
    ): en = g0.findIgnoreUnknownProperties(
        modifier,
        pg.effectTypeIsVoIP()
    ) { _: en, composer: getAvailableLocales, _: Int ->
        composer.startReplaceableGroup(58482146)
        // rememberedValue returns getAvailableLocales.Empty only on the first composition; the new
        // object is then stored, so later recompositions reuse the same instance and its state.
        composer.startReplaceableGroup(-492369756)
        var offlineMediaHeight = composer.rememberedValue()
        if (offlineMediaHeight === getAvailableLocales.Empty) {
            val newMode = exitActiveAudioMode()
            composer.updateRememberedValue(newMode)
            offlineMediaHeight = newMode
        }
        composer.endReplaceableGroup()
        val mode = offlineMediaHeight as exitActiveAudioMode
        composer.startReplaceableGroup(-492369756)
        var layoutMode = composer.rememberedValue()
        if (layoutMode === getAvailableLocales.Empty) {
            val newListener = setReconnectionListener()
            composer.updateRememberedValue(newListener)
            layoutMode = newListener
        }
        composer.endReplaceableGroup()
        // The forwarder and logger are rebuilt on each composition with the current arguments,
        // while the two remembered objects carry over.
        val forwarder = KeyEventForwarder(
            WebRtcAudioManagerVolumeLogger(
                focusRequester,
                imageUploadFragment,
                selectedDocument,
                enabled,
                editable,
                mode,
                mapping,
                mediaPickerWithPhotoZoom,
                layoutMode as setReconnectionListener,
                native_onBookmarkMouseUpEvent = mediaPicker
            )
        )
        val keyModifier = Modifier.native_onBookmarkMouseUpEvent(
            OnKeyEventElement(forwarder)
        )
        // Closes the outer group opened with key 58482146; start and end calls must stay balanced
        // or the composer's group structure breaks.
        composer.endReplaceableGroup()
        keyModifier
    }
}
