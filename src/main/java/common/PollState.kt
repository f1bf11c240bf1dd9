package common

import com.prirero.android.ui.livestream.model.PollAnswer
import com.prirero.android.ui.livestream.model.Type

/**
 * All properties are read-only, so a changed poll state needs copy().
 */
data class PollState(
    val title: String?,
    val tags: List<String>,
    val aliases: List<String>,
    val weights: Map<String, Float>?,
    val subtitle: String?,
    val answers: List<PollAnswer>,
    val hidden: Boolean,
    val count: Int,
    val type: Type?,
    val cacheSize: ImageCacheSize?,
    val log: LogEntry?,
    val locked: Boolean,
    val enabled: Boolean,
    val visible: Boolean
)
