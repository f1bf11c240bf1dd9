package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.prirero.android.models.AppScriptInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app scripts of a conversation NavDoc (conversation_nav, newmessage_nav), read by name from
 * its "actions" object (also the note screen's). A list of actions like any NavDoc's, so that it stands where they do.
 */
public class MessageActions extends ArrayList<Map<String, Object>> {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, AppScriptInfo> scripts = new HashMap<>();

    public MessageActions() {
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public MessageActions(Map<String, AppScriptInfo> scripts) {
        if (scripts != null) {
            this.scripts.putAll(scripts);
        }
    }

    public AppScriptInfo getSendButton() {
        return scripts.get("sendButton");
    }

    public AppScriptInfo getMarkMessageAsRead() {
        return scripts.get("markMessageAsRead");
    }

    public AppScriptInfo getParticipantInteractions() {
        return scripts.get("participantInteractions");
    }

    public AppScriptInfo getRenameChatRoom() {
        return scripts.get("renameChatRoom");
    }

    /** The new-meeting screen's create (and delete) script. */
    public AppScriptInfo getActionButton() {
        return scripts.get("actionButton");
    }

    public AppScriptInfo getOnMessageSent() {
        return scripts.get("onMessageSent");
    }

    /** The note screen's save script and the script that looks up the note's parent. */
    public AppScriptInfo getSave() {
        return scripts.get("save");
    }

    public AppScriptInfo getParent() {
        return scripts.get("parent");
    }
}
