package com.prirero.android.notes.model;

import com.prirero.android.models.navdoc.MessageActions;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.HashMap;
import java.util.Map;

/**
 * The NavDoc of the note screen ("note_nav"): the note's data source, its docId (none for a new
 * note) and parentDocId, its scripts (actions.save, actions.parent) and its features
 * ("allow_rich_media_text").
 */
public class NoteNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected MessageActions actions = new MessageActions();
    protected Map<String, Object> features = new HashMap<>();

    @Override
    public MessageActions getActions() { return actions != null ? actions : new MessageActions(); }
    public Map<String, Object> getFeatures() { return features != null ? features : new HashMap<>(); }
}
