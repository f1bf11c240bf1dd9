package shared

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.helpers.ThemeHelper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The views of the sync screen: a status text, a spinner and the event's sponsors, one at a time.
 */
class SyncNavView(private val fragment: SyncFragment, private val root: View) {
    private val statusText: TextView = root.findViewById(R.id.sync_status)
    private val progressBar: ProgressBar = root.findViewById(R.id.sync_progress)
    private val sponsorImage: ImageView = root.findViewById(R.id.sync_sponsor)
    private var sponsorIndex = 0

    /** Shows the sponsors in turn while the event loads; shut down with the view. */
    val sponsorsExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    init {
        applyTheme()
    }

    fun getRoot(): View = root

    fun setStatusText(text: String) {
        statusText.text = text
    }

    fun startLoading() {
        progressBar.visibility = View.VISIBLE
    }

    /** Shows the next of [sponsors] (image URLs), after the last one the first again. */
    fun showNextSponsor(sponsors: JsonNode) {
        if (sponsors.size() == 0) return
        val url = sponsors[sponsorIndex++ % sponsors.size()].asText()
        root.post {
            if (fragment.isAdded) Glide.with(fragment).load(url).into(sponsorImage)
        }
    }

    /** Colours the screen from the theme's defaults. */
    fun applyTheme() {
        val theme = ThemeHelper.getInstance()
        val defaults = theme.currentTheme().getDefault()
        root.setBackgroundColor(theme.parseColor(defaults.path("background_color").asText(), android.graphics.Color.WHITE))
        statusText.setTextColor(theme.parseColor(defaults.path("font_color").asText(), android.graphics.Color.BLACK))
    }
}
