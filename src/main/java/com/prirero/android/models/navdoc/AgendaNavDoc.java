package com.prirero.android.models.navdoc;

import com.prirero.android.models.DataSource;

import java.io.Serializable;

public class AgendaNavDoc extends SearchableAndFilterableNavDoc {
    private static final long serialVersionUID = 1L;

    protected DataSource calendarDs;
    protected String listId;
    protected String dsAuth;
    protected EmptyStateData noContent;
    protected EmptyStateData noResults;

    /** The source of the agenda's calendar (its days). */
    public DataSource getCalendarDs() {
        return calendarDs;
    }

    public String getListId() {
        return listId;
    }

    public String getDsAuth() {
        return dsAuth;
    }

    /** Shown when nothing is filtered or searched and the day has no sessions. */
    public EmptyStateData getNoContent() {
        return noContent;
    }

    /** Shown when a filter or a search finds no sessions. */
    public EmptyStateData getNoResults() {
        return noResults;
    }

    /** An empty day's icon (a URL, or a path under the event's node) and label (a translation key). */
    public static class EmptyStateData implements Serializable {
        private static final long serialVersionUID = 1L;

        protected String icon;
        protected String label;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }
    }
}
