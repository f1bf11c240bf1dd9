package com.prirero.android.fragments

import common.BackgroundTask

/** The background tasks of the NavDoc screens. */
object Tasks {

    /**
     * Builds a sessions screen's filters again from its rows once their selection is cleared, and
     * hands them to its pages.
     */
    class FiltersReloadTask(private val fragment: SessionsNavFragment) : BackgroundTask() {
        override fun doInBackground() {}

        override fun onSuccess() {
            fragment.loadAndBuildFiltersChoices(false, fragment.allDaysSessionData)
        }
    }
}
