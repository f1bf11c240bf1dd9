package com.prirero.android.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.std.DelegatingDeserializer;

import java.io.IOException;

/**
 * Reads a SpotManRowNavDoc with the bean deserializer Jackson built for it; a row without a
 * render type gets the menu item row.
 */
public class SpotManRowNavDocDeserializer extends DelegatingDeserializer {
    private static final long serialVersionUID = 1L;

    public SpotManRowNavDocDeserializer(JsonDeserializer<?> delegate) {
        super(delegate);
    }

    @Override
    protected JsonDeserializer<?> newDelegatingInstance(JsonDeserializer<?> newDelegatee) {
        return new SpotManRowNavDocDeserializer(newDelegatee);
    }

    @Override
    public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        SpotManRowNavDoc row = (SpotManRowNavDoc) super.deserialize(p, ctxt);
        if (row.getRenderInfo().getRowNavRenderType() == null) {
            row.getRenderInfo().setRowNavRenderType("spotmanitemrow_nav");
        }
        return row;
    }
}
