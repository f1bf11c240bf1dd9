package com.prirero.android.helpers

import android.content.Intent
import androidx.fragment.app.Fragment

/** Shares a text or link with another app through the system's share sheet. */
class ShareHelper {
    fun share(fragment: Fragment, params: Map<*, *>) {
        val text = listOfNotNull(params["text"], params["url"]).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            (params["title"] as? String)?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        }
        fragment.startActivity(Intent.createChooser(intent, params["title"] as? String))
    }
}
