/*
 * Base screen model, read by Jackson from the server's JSON. It holds what every screen shares:
 * id, title, data source, bars, lifecycle scripts, templates, events, actions and theme. The
 * getters of the bars, events, actions, lifecycle scripts and dsContext return a new empty value
 * when the field is null; the analytics, remote-source, i18n and theme getters can still return
 * null. getSourceLoader builds one SourceLoader lazily from the data source, the id and dsContext.
 * It keeps that loader for the object's life, out of both JSON and Java serialization.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.NavDirectionsType;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.ds.SourceLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One screen as the server describes it. Jackson picks the subtype from "navtype"; an unknown
 * navtype gives a plain NavDoc. Field names are read in snake case (ObjectMapperFactory).
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "navtype",
        visible = true, defaultImpl = NavDoc.class)
@JsonSubTypes({
        // Several navtypes can map to one class; for example, "webview_nav" and "livestream_nav"
        // both give WebViewNavDoc.
        @JsonSubTypes.Type(value = WebViewNavDoc.class, names = {"webview_nav", "livestream_nav"}),
        @JsonSubTypes.Type(value = DocumentNavDoc.class, name = "document_nav"),
        @JsonSubTypes.Type(value = BlocksListNavDoc.class, names = {"blockslist_nav", "homefeed_nav"}),
        @JsonSubTypes.Type(value = EnumNavDoc.class, names = {"enum_nav", "spotman_nav"}),
        @JsonSubTypes.Type(value = ScannerNavDoc.class, name = "scanner_nav"),
        @JsonSubTypes.Type(value = MessageNavDoc.class, names = {"conversation_nav", "newmessage_nav"}),
        @JsonSubTypes.Type(value = AgendaNavDoc.class, name = "agenda_nav"),
        @JsonSubTypes.Type(value = DecoratedNavDoc.class, names = {"list_nav", "paginated_list_nav"}),
        @JsonSubTypes.Type(value = MediaNavDoc.class, name = "media_nav"),
        @JsonSubTypes.Type(value = SessionsNavDoc.class, name = "sessions_nav"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.meeting.data.MeetingNavDoc.class, name = "newmeeting_nav"),
        @JsonSubTypes.Type(value = com.prirero.android.notes.model.NoteNavDoc.class, name = "note_nav")
})
public class NavDoc implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The app scripts run when the screen loads, appears and disappears. */
    public static class LifecycleAppScripts implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Public fields that Jackson sets directly. Any of them is null when the JSON leaves it
         * out.
         */
        public AppScriptInfo onLoad;
        public AppScriptInfo onAppear;
        public AppScriptInfo onDisappear;

        public AppScriptInfo getOnLoad() {
            return onLoad;
        }

        public AppScriptInfo getOnAppear() {
            return onAppear;
        }

        public AppScriptInfo getOnDisappear() {
            return onDisappear;
        }
    }

    protected String id;
    protected String title;
    protected String navtype;
    protected DataSource dataSource;
    // Initialised collections stay empty when a key is absent. An explicit JSON null still sets
    // the field to null, which is why the getters check again.
    protected List<NavigationBarAction> navigationBarActions = new ArrayList<>();
    protected List<ToolbarItem> toolbar = new ArrayList<>();
    protected LifecycleAppScripts lifecycleAppScripts = new LifecycleAppScripts();
    protected Map<String, Object> analyticParams;
    protected Map<String, Object> remoteDs;
    protected Map<String, Object> remoteDsFilters;
    protected DataSource filtersDs;
    protected Map<String, Object> i18n;
    protected boolean fullscreen;
    protected String docId;
    protected String parentDocId;
    protected Map<String, Object> mustacheTemplates = new HashMap<>();
    protected List<NavEvent> navEventSpecs = new ArrayList<>();
    protected List<Map<String, Object>> actions = new ArrayList<>();
    protected JsonNode theme;
    protected Map<String, Object> dsContext = new HashMap<>();
    // @JsonIgnore and transient keep the loader out of JSON and Java serialization. After
    // deserializing the field is null, and getSourceLoader rebuilds it on the next call.
    @JsonIgnore
    private transient SourceLoader sourceLoader;

    public String getId() {
        return id;
    }

    /** The actions that build a NavDoc from their parameters name its id "_id" (showsessionattendance, the agenda). */
    @JsonAlias("_id")
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getNavtype() {
        return navtype;
    }

    public NavDirectionsType getNavDirectionsType() {
        return NavDirectionsType.fromId(id, navtype);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** The loader of the data source, one for the document so that a reload reaches its screen; null without a source. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        // The loader is built on the first call only. A later setDataSource does not replace a
        // loader already made. While dataSource is null, each call returns null. getDsContext
        // passes a new empty map when dsContext is null.
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = new SourceLoader(dataSource, id, getDsContext());
        }
        return sourceLoader;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public List<NavigationBarAction> getNavigationBarActions() {
        return navigationBarActions != null ? navigationBarActions : new ArrayList<>();
    }

    public List<ToolbarItem> getToolbar() {
        return toolbar != null ? toolbar : new ArrayList<>();
    }

    public LifecycleAppScripts getLifecycleAppScripts() {
        return lifecycleAppScripts != null ? lifecycleAppScripts : new LifecycleAppScripts();
    }

    public Map<String, Object> getAnalyticParams() {
        return analyticParams;
    }

    public Map<String, Object> getRemoteDs() {
        return remoteDs;
    }

    public Map<String, Object> getRemoteDsFilters() {
        return remoteDsFilters;
    }

    public DataSource getFiltersDs() {
        return filtersDs;
    }

    public Map<String, Object> getI18n() {
        return i18n;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public String getDocId() {
        return docId;
    }

    /** The server's id of the document once it is saved (o.PdfAnnotationSyncer). */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    public Map<String, Object> getMustacheTemplates() {
        return mustacheTemplates;
    }

    /** The template of [key] (a carousel page's "title", "img", ...), null when there is none. */
    public String getMustacheTemplate(String key) {
        // A null map and an absent key both give null. A non-string value, such as the number 3,
        // comes back as its text "3".
        Object template = mustacheTemplates != null ? mustacheTemplates.get(key) : null;
        return template != null ? template.toString() : null;
    }

    public void setMustacheTemplates(Map<String, Object> mustacheTemplates) {
        // The map is stored as given. A null here makes getMustacheTemplates return null, while
        // getMustacheTemplate still returns null without failing.
        this.mustacheTemplates = mustacheTemplates;
    }

    public List<NavEvent> getNavEventSpecs() {
        return navEventSpecs != null ? navEventSpecs : new ArrayList<>();
    }

    public List<Map<String, Object>> getActions() {
        return actions != null ? actions : new ArrayList<>();
    }

    /** The values the data source's templates are rendered with (e.g. "conversation_id"). */
    public Map<String, Object> getDsContext() {
        // A null field gives a new empty map on each call, so values put into that map are not
        // kept.
        return dsContext != null ? dsContext : new HashMap<>();
    }

    public JsonNode getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        // Shows only id, navtype and title; a null field prints as null inside the quotes.
        return "NavDoc{id='" + id + "', navtype='" + navtype + "', title='" + title + "'}";
    }
}
