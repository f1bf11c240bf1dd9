package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    protected String chatName;
    protected List<Map<String, Object>> recipients = new ArrayList<>();
    protected String message;
    protected boolean enableVideoCalls;
    protected Map<String, Object> details;
    protected MessageActions actions = new MessageActions();

    public String getChatName() { return chatName; }
    public List<Map<String, Object>> getRecipients() { return recipients != null ? recipients : new ArrayList<>(); }
    public String getMessage() { return message; }
    public boolean getEnableVideoCalls() { return enableVideoCalls; }
    public Map<String, Object> getDetails() { return details; }
    @Override
    public MessageActions getActions() { return actions != null ? actions : new MessageActions(); }
    /** The conversation's rows are conversation rows (ConversationAdapter binds those). */
    @JsonIgnore
    public o.RowInflater<ConversationRowInfo> getRowInfoCalculator() { return RowRenderType.ConversationRow.getRowInfoCalculator(this); }
}
