package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;
import java.util.Map;

/**
 * A NavDoc whose data is shown as rows; "render" says which row type draws them.
 */
public class RenderableNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    public static class RowRenderInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        protected String rowNavRenderType;
        protected JsonNode rowThemeOverride;
        protected PaginationTemplates paginationTemplates;
        protected Map<String, Object> mustacheTemplates;

        /**
         * How rows fall in pages ("pagination_templates"): a row's page key, a page's title and
         * the key of the page that opens first, as templates.
         */
        public static class PaginationTemplates implements Serializable {
            private static final long serialVersionUID = 1L;
            protected String key;
            protected String title;
            protected String startPageKey;

            public String getKey() {
                return key;
            }

            public String getTitle() {
                return title;
            }

            public String getStartPageKey() {
                return startPageKey;
            }
        }

        public PaginationTemplates getPaginationTemplates() {
            if (paginationTemplates == null) {
                paginationTemplates = new PaginationTemplates();
            }
            return paginationTemplates;
        }

        /** The templates of a row's fields ("title", "start", ...) of this kind of row. */
        public Map<String, Object> getMustacheTemplates() {
            return mustacheTemplates;
        }

        public String getRowNavRenderType() {
            return rowNavRenderType;
        }

        public void setRowNavRenderType(String rowNavRenderType) {
            this.rowNavRenderType = rowNavRenderType;
        }

        public JsonNode getRowThemeOverride() {
            return rowThemeOverride;
        }
    }

    @JsonProperty
    protected RowRenderInfo render;

    public RowRenderInfo getRenderInfo() {
        if (render == null) {
            render = new RowRenderInfo();
        }
        return render;
    }

    public JsonNode getRowThemeOverride() {
        return getRenderInfo().getRowThemeOverride();
    }

    /** The row theme override of a kind of session row; one for all rows here. */
    public JsonNode getSessionRowThemeOverride(com.prirero.android.fragments.SessionsNavFragment.SessionType sessionType) {
        return getRowThemeOverride();
    }

    /** The render info of a kind of row ([key], e.g. a session type); one for all rows here. */
    public RowRenderInfo getRenderInfo(String key) {
        return getRenderInfo();
    }

    /** The row type that draws this document's rows. */
    public RowRenderType getRowRenderType() {
        return RowRenderType.fromString(getRenderInfo().getRowNavRenderType());
    }

    /** The inflater of this document's row type, set up for this document. */
    public o.BaseRowInflater<?, ?> getInflater() {
        return getRowRenderType().getInflater(this);
    }

    public RowRenderType getRowRenderType(String key) {
        return RowRenderType.fromString(getRenderInfo(key).getRowNavRenderType());
    }

    /** Rows are drawn as a list here; a document that offers a grid says so. */
    public boolean useGridLayout() {
        return false;
    }
}
