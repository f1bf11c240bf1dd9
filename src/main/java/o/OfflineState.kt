package o

import com.prirero.android.spotmanmenu.rows.Row

/** What the offline home shows: its banner image, the rows that work offline, and whether a refresh runs. */
data class OfflineState(
    val loading: Boolean,
    val offlineBannerUrl: String?,
    val rows: List<Row>
)
