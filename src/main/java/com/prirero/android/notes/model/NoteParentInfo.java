package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a note is attached to (a session, say), as its parent script answers: its title and its
 * actions ({method, params}); the "runscript" ones become the scripts that opening it runs
 * (o.NoteEditor.normalizeActions).
 */
public class NoteParentInfo {
    public String title;
    @JsonProperty("actions")
    public List<Map<String, Object>> actionsData = new ArrayList<>();
    @JsonIgnore
    public List<AppScriptInfo> actions = new ArrayList<>();
}
