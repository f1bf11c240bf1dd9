/*
 * Adds two lookups on the nav document's data-source context to NavFragment. One gives the
 * conversation id as a string, empty when absent; the other gives the participants map, empty when
 * CouchTyper.toMap returns null.
 */
package com.prirero.android.fragments;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.Collections;
import java.util.Map;

import o.NavView;

public abstract class BaseConversationNavFragment<ND extends NavDoc, V extends NavView>
        extends NavFragment<ND, V> {

    public String getConversationId() {
        Object conversationId = getNavDoc().getDsContext().get("conversation_id");

        return (conversationId != null) ? conversationId.toString() : "";
    }

    public Map<String, String> getAllParticipants() {
        Object allParticipantsRefs = getNavDoc().getDsContext().get("participants");

        // The cast is unchecked, so non-string keys or values fail only where an entry is read as
        // a String.
        Map<String, String> allParticipantsFullNames
             = (Map<String, String>) (Map<?, ?>) CouchTyper.toMap(allParticipantsRefs, CouchTyper.FAIL.LOG);

        return (allParticipantsFullNames != null) ? allParticipantsFullNames : Collections.emptyMap();
    }
}
