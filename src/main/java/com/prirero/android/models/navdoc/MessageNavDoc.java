package com.prirero.android.models.navdoc;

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

    public String getChatName() { return chatName; }
    public List<Map<String, Object>> getRecipients() { return recipients != null ? recipients : new ArrayList<>(); }
    public String getMessage() { return message; }
    public boolean getEnableVideoCalls() { return enableVideoCalls; }
    public Map<String, Object> getDetails() { return details; }
}
