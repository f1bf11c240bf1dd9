/*
 * Defines a sealed family of resolver values: an empty singleton, an options record and an entry
 * record with a nested stream configuration. Each record hand-writes its toString, tagging each
 * value with a fixed label instead of the property name. Options also writes its own hashCode,
 * which folds in a body property the generated equals ignores.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.livestream.model.UISlide

/**
 * Because the interface is sealed, a when over it must handle each subtype with no else branch.
 */
sealed interface Resolver {

    /**
     * Holds no data, so a single shared instance stands for the empty case.
     */
    object Empty : Resolver

    /**
     * The generated equals compares only the constructor values, so flag is not compared. Since
     * flag is always false, equal options still hash alike.
     */
    data class Options(
        val name: String,
        val navDoc: WebViewNavDoc?,
        val proxy: NativeBookmarkManagerCppProxy?,
        val filter: FilterSpec?,
        val multipart: Multipart?,
        val rem: Remainder?,
        val visible: Boolean,
        val active: Boolean
    ) : Resolver {

        // Always false for these options; still part of the hash code and the text form.
        val flag: Boolean = false

        /**
         * Fields print in constructor order, with flag second, so log lines show the labels here,
         * not the property names.
         */
        override fun toString(): String =
            "BuiltInFictitiousFunctionClassFactory(BuiltInFictitiousFunctionClassFactory=" + name +
                ", effectTypeIsVoIP=" + flag +
                ", native_onBookmarkMouseUpEvent=" + navDoc +
                ", setIconSize=" + proxy +
                ", ProtoBufTypeBuilder=" + filter +
                ", onScreenBlur=" + multipart +
                ", OverwritingInputMerger=" + rem +
                ", removeAppearanceStreamGenerator=" + visible +
                ", findIgnoreUnknownProperties=" + active + ")"

        /**
         * Uses the standard fold of multiply by 31 and add. A null field adds 0, and a boolean
         * adds 1 or 0, so the false flag only multiplies the running value by 31. Int overflow
         * simply wraps.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = result * 31 + (if (flag) 1 else 0)
            result = result * 31 + (navDoc?.hashCode() ?: 0)
            result = result * 31 + (proxy?.hashCode() ?: 0)
            result = result * 31 + (filter?.hashCode() ?: 0)
            result = result * 31 + (multipart?.hashCode() ?: 0)
            result = result * 31 + (rem?.hashCode() ?: 0)
            result = result * 31 + (if (visible) 1 else 0)
            result = result * 31 + (if (active) 1 else 0)
            return result
        }

    }

    /**
     * hasAny lives in the body, so it is left out of equals, hashCode and this toString. It does
     * not count slide, text or extras as content.
     */
    data class Entry(
        val id: String,
        val label: String,
        val isVisible: Boolean,
        val isActive: Boolean,
        val isLocked: Boolean,
        val document: WebViewNavDoc?,
        val state: LiveStream.State,
        val isRunning: Boolean,
        val timestamp: Long,
        val proxy: NativeBookmarkManagerCppProxy?,
        val filter: FilterSpec?,
        val multipart: Multipart?,
        val slide: UISlide?,
        val text: String?,
        val remainder: Remainder?,
        val extras: Map<String, Any>?,
        val isReady: Boolean,
        val isHidden: Boolean,
        val isFocused: Boolean,
        val isSelected: Boolean,
        val config: StreamConfiguration,
        val isPinned: Boolean
    ) : Resolver {

        // True when any content source is attached.
        val hasAny = document != null || multipart != null || proxy != null
                || filter != null || remainder != null

        override fun toString(): String =
            "effectTypeIsVoIP(OverwritingInputMerger=" + id +
                ", MetadataSource=" + label +
                ", removeAppearanceStreamGenerator=" + isVisible +
                ", BuiltInFictitiousFunctionClassFactory=" + isActive +
                ", setCurrentDocument=" + isLocked +
                ", updateHead=" + document +
                ", SubSequence=" + state +
                ", accessget_navViewp=" + isRunning +
                ", ClassifierNamePolicySHORT=" + timestamp +
                ", isLayoutRequested=" + proxy +
                ", setIconSize=" + filter +
                ", scheduleImpl=" + multipart +
                ", readMillis=" + slide +
                ", native_onBookmarkMouseUpEvent=" + text +
                ", isDecided=" + remainder +
                ", ProtoBufTypeBuilder=" + extras +
                ", printStackTrace=" + isReady +
                ", onScreenBlur=" + isHidden +
                ", toViewConnectivity=" + isFocused +
                ", accessconstructMessage=" + isSelected +
                ", findIgnoreUnknownProperties=" + config +
                ", r8lambdalFv7snXUTpSTC-Lf8q86qBflY8U=" + isPinned + ")"

        /**
         * Compared field by field, and its generated text form appears inside the entry's string.
         */
        data class StreamConfiguration(
            val startPosition: Long,
            val maxWidth: Int,
            val maxHeight: Int
        )

    }

}
