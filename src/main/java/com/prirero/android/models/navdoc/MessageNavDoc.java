/*
 * Screen model for "conversation_nav" and "newmessage_nav". It holds the chat's name, its
 * recipients, a message, a user limit, the admin pids and the named scripts in MessageActions. The
 * list getters and getActions fall back to new empty values when a field is null. The details
 * document's data source loads an answer that is read as ConversationDetails.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    protected String chatName;
    protected List<Map<String, Object>> recipients = new ArrayList<>();
    protected String message;
    protected boolean enableVideoCalls;
    protected NavDoc details;
    /**
     * Boxed, so an absent limit stays null rather than becoming 0.
     */
    protected Integer maxUsers;
    protected List<String> adminPidList = new ArrayList<>();
    /**
     * This field hides NavDoc's actions list. Because MessageActions is itself such a list, the
     * getActions override can return it.
     */
    protected MessageActions actions = new MessageActions();

    public String getChatName() { return chatName; }
    public void setChatName(String chatName) { this.chatName = chatName; }
    /**
     * Returns the stored list, so edits made through it change this document. A null field gives a
     * new, unattached list.
     */
    public List<Map<String, Object>> getRecipients() { return recipients != null ? recipients : new ArrayList<>(); }
    public String getMessage() { return message; }
    public boolean getEnableVideoCalls() { return enableVideoCalls; }
    /** The details screen's document: its data source loads the [ConversationDetails]. */
    public NavDoc getDetails() { return details; }
    public Integer getMaxUsers() { return maxUsers; }
    public List<String> getAdminPidList() { return adminPidList != null ? adminPidList : new ArrayList<>(); }
    @Override
    public MessageActions getActions() { return actions != null ? actions : new MessageActions(); }
    /** The conversation's rows are conversation rows (ConversationAdapter binds those). */
    @JsonIgnore
    public o.RowInflater<ConversationRowInfo> getRowInfoCalculator() { return RowRenderType.ConversationRow.getRowInfoCalculator(this); }

    /** What the details' data source loads: the conversation's participants by pid. */
    public static class ConversationDetails implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * An absent "participants" leaves this map empty rather than null. LinkedHashMap keeps the
         * order in which entries are put.
         */
        protected Map<String, ParticipantDetails> participants = new LinkedHashMap<>();

        public Map<String, ParticipantDetails> getParticipants() { return participants != null ? participants : new LinkedHashMap<>(); }
    }

    /**
     * One participant's name, description and picture URL, found by pid in ConversationDetails.
     */
    public static class ParticipantDetails implements Serializable {
        private static final long serialVersionUID = 1L;

        protected String fullName;
        protected String description;
        protected String imageUrl;

        public String getFullName() { return fullName; }
        public String getDescription() { return description; }
        public String getImageUrl() { return imageUrl; }
    }
}
