/*
 * Keeps how session rows are rendered, read from the JSON "render" property, as one base
 * RowRenderInfo plus one per session type key. Each lookup falls back to a new empty RowRenderInfo
 * when nothing is set. A session's row render type and theme override both come from its per-key
 * entry.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.Map;

public class SessionsNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = -6733387726704993020L;

    /**
     * Null until the "render" property has been set, and getRenderInfo(String) allows for that.
     */
    private Map<String, RenderableNavDoc.RowRenderInfo> perSessionTypeRenders;
    /**
     * This is read from the same "render" value and stays null until that property is set.
     */
    private RenderableNavDoc.RowRenderInfo baseRender;

    @Override
    public RenderableNavDoc.RowRenderInfo getRenderInfo() {
        // When nothing is set, a new default is built on each call, so edits to it are not kept.
        return (baseRender != null) ? baseRender : new RenderableNavDoc.RowRenderInfo();
    }

    /**
     * Jackson passes the raw "render" value, and both conversions read it. If the map conversion
     * throws IllegalArgumentException, baseRender keeps its old value.
     */
    @JsonProperty("render")
    void setRenderInfoPersistent(Object renderInfo) {
        ObjectMapper om = ObjectMapperFactory.getObjectMapper();

        // Map of session type keys => RowRenderInfo objects
        JavaType keyType = om.getTypeFactory().constructMapLikeType(Map.class, String.class, RenderableNavDoc.RowRenderInfo.class);
        perSessionTypeRenders = om.convertValue(renderInfo, keyType);

        // Base RenderInfo object
        baseRender = om.convertValue(renderInfo, RenderableNavDoc.RowRenderInfo.class);
    }

    @Override
    public RenderableNavDoc.RowRenderInfo getRenderInfo(final String sessionTypeKey) {
        // An unset map or a missing key yields a new default.
        RenderableNavDoc.RowRenderInfo render = (perSessionTypeRenders != null) ? perSessionTypeRenders.get(sessionTypeKey) : null;
        return render != null ? render : new RenderableNavDoc.RowRenderInfo();
    }

    @Override
    public RowRenderType getRowRenderType(String sessionTypeKey) {
        return RowRenderType.fromString(getRenderInfo(sessionTypeKey).getRowNavRenderType());
    }

    @Override
    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
        // The session type's agenda type is the key into the per-type renders.
        return getRenderInfo(sessionType.getAgendaType()).getRowThemeOverride();
    }


}
