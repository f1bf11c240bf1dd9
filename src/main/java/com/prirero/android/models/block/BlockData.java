package com.prirero.android.models.block;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.Serializable;

/**
 * The data of a block: its content, its actions and its theme directives ("block_theme").
 */
public class BlockData<C extends BlockContent, A> implements Serializable {
    private static final long serialVersionUID = 1L;

    protected C content;
    protected A actions;
    protected JsonNode blockTheme;

    public C getContent() {
        return content;
    }

    public A getActions() {
        return actions;
    }

    public JsonNode getBlockTheme() {
        return blockTheme != null ? blockTheme : MissingNode.getInstance();
    }
}
