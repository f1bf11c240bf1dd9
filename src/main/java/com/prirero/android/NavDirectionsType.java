/*
 * Each constant ties a NavDoc navtype string to two things: the class name of the fragment that
 * shows it, and the navigation action id that reaches it. fromId turns a navtype into its constant
 * by scanning values() in declaration order. The three fields are final and set once by the
 * constructor, and the getters only return them. Declaration order is part of the contract,
 * because other code reads some constants by their ordinals.
 */
package com.prirero.android;

/**
 * Maps a NavDoc's "navtype" to the fragment that shows it and to the nav graph action that opens
 * it. The ordinals of PAGINATED_LIST (7), WEB_VIEW (16) and DOCUMENT (18) are read by
 * OpenNavFunction.
 */
public enum NavDirectionsType {
    /**
     * Declaration order fixes each ordinal. Adding, removing or moving a constant above DOCUMENT
     * shifts the ordinals 7, 16 and 18 that OpenNavFunction relies on.
     */
    FRAGMENT("offline_home", "com.prirero.android.offline.OfflineHomeFragment", R.id.to_fragment_offline_home),
    AGENDA("agenda_nav", "com.prirero.android.fragments.agenda.AgendaNavFragment", R.id.to_fragment_agenda_nav),
    BLOCKS("blocks_nav", "com.prirero.android.fragments.BlocksNavFragment", R.id.to_fragment_blocks_nav),
    BLOCKS_LIST("blockslist_nav", "com.prirero.android.fragments.BlocksListNavFragment", R.id.to_fragment_blocks_list_nav),
    CAROUSEL("carousel_nav", "com.prirero.android.fragments.CarouselNavFragment", R.id.to_fragment_carousel_nav),
    CONVERSATION("conversation_nav", "com.prirero.android.fragments.conversation.ConversationNavFragment", R.id.to_fragment_conversation_nav),
    ENUM("enum_nav", "com.prirero.android.fragments.EnumNavFragment", R.id.to_fragment_enum_nav),
    PAGINATED_LIST("list_nav", "com.prirero.android.fragments.ListNavFragment", R.id.to_fragment_list_nav),
    LIVE_STREAM("livestream_nav", "com.prirero.android.ui.livestream.LiveStreamComposeFragment", R.id.to_fragment_livestream_nav),
    MEDIA("media_nav", "com.prirero.android.fragments.MediaNavFragment", R.id.to_fragment_media_nav),
    MEETING("newmeeting_nav", "com.prirero.android.modules.meeting.NewMeetingNavUi", R.id.to_fragment_newmeeting_nav),
    MESSAGE("newmessage_nav", "com.prirero.android.fragments.conversation.NewMessageNavFragment", R.id.to_fragment_newmessage_nav),
    REMOTE_PAGINATED_LIST("paginated_list_nav", "com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg", R.id.to_fragment_paginated_list),
    SCANNER("scanner_nav", "com.prirero.android.modules.qrscanner.ScannerNavFragment", R.id.to_fragment_scanner_nav),
    SESSIONS("sessions_nav", "com.prirero.android.fragments.SessionsNavFragment", R.id.to_fragment_sessions_nav),
    SPOTMAN_MENU("spotman_nav", "com.prirero.android.spotmanmenu.SpotManMenuComposeFragment", R.id.to_fragment_spotman_menu),
    WEB_VIEW("webview_nav", "com.prirero.android.fragments.WebViewNavFragment", R.id.to_fragment_webview_nav),
    HOME_FEED("homefeed_nav", "com.prirero.android.homefeed.HomeFeedComposeFragment", R.id.to_fragment_homefeed_nav),
    DOCUMENT("document_nav", "com.prirero.android.fragments.DocumentNavFragment", R.id.to_fragment_document_nav),
    SESSION_SCANNER("native_session_scanner", "com.prirero.android.attendancescanner.ui.container.SessionCheckInFragment", R.id.to_fragment_native_session_scanner),
    UNIVERSAL_CAPTURE("universal_capture", "com.prirero.android.universalcapture.ui.container.UniversalCaptureFragment", R.id.to_fragment_universal_capture),
    OverwritingInputMerger("loading_nav", "com.prirero.android.fragments.LoadingFragment", R.id.to_fragment_loading),
    NOTE("note_nav", "com.prirero.android.notes.NoteNavUi", R.id.to_fragment_note_nav),
    /**
     * UNKNOWN is the fallback. fromId skips it in the scan, so it is returned only when no other
     * constant matches, never through a match on its own value.
     */
    UNKNOWN("", "com.prirero.android.fragments.BlankFragment", R.id.to_fragment_nav_fragment);

    /** The navtype string of the NavDoc; also the prefix of its translation keys. */
    public final String value;
    /**
     * A fully qualified class name, held as a string rather than as a class reference.
     */
    public final String fragmentClassName;
    /**
     * The resource id of the navigation action that opens this type's fragment.
     */
    public final int actionId;

    NavDirectionsType(String value, String fragmentClassName, int actionId) {
        this.value = value;
        this.fragmentClassName = fragmentClassName;
        this.actionId = actionId;
    }

    public String getValue() {
        return value;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }

    public int getActionId() {
        return actionId;
    }

    /** The navtype is matched ignoring case; an unknown or missing one opens a blank screen (UNKNOWN). */
    public static NavDirectionsType fromId(String navDocId, String navtype) {
        // A null navtype skips the scan and falls through to UNKNOWN.
        if (navtype != null) {
            // values() returns a fresh array on each call, so every lookup is a linear pass over
            // all the constants.
            for (NavDirectionsType type : values()) {
                // Matching ignores case, so "WEBVIEW_NAV" yields WEB_VIEW. If two constants ever
                // shared a value, the one declared first would win.
                if (type != UNKNOWN && type.value.equalsIgnoreCase(navtype)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
