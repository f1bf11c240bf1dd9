/*
 * Maps a script path to the action the app answers itself. from gives null when no local action
 * exists.
 */
package com.prirero.android.appscripts.custom.navigationaction

/**
 * The app scripts that the app can answer itself (LocalAppScriptsExecutor), by script path.
 */
enum class NavigationActionType(val path: String) {
    OpenNewMeeting("actions/open-new-meeting"),
    ComposePost("actions/compose-post"),
    OpenAgenda("actions/open-agenda"),
    EditProfile("actions/edit-profile"),
    OpenDocument("actions/open-document"),
    OpenOnlineDocument("actions/open-online-document"),
    HomeLauncher("actions/home-launcher"),
    MorselVisibility("actions/morsel-visibility"),
    Scanner("actions/scan-bcx"),
    OpenContacts("actions/open-contacts"),
    OpenLegalDocs("actions/open-legal-docs");

    companion object {
        /**
         * Scans the eleven entries for an exact, case-sensitive path match. A null path matches
         * none.
         */
        @JvmStatic
        fun from(path: String?): NavigationActionType? = entries.firstOrNull { it.path == path }
    }
}
