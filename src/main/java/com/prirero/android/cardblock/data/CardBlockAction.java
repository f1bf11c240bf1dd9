package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/** The app script a tap on the card runs: its path and its params as JSON. */
public class CardBlockAction implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String actionPath;
    protected JsonNode actionParams;

    public String getActionPath() {
        return actionPath;
    }

    public JsonNode getActionParams() {
        return actionParams;
    }
}
