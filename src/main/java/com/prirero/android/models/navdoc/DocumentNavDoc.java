/*
 * Screen model for "document_nav". It holds the document's location and the flags that turn the
 * viewer's features on: page bar, annotations, text search, orientation, caching, live voting,
 * live slides and file sharing.
 */
package com.prirero.android.models.navdoc;


public class DocumentNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected String docLocation;
    /**
     * The page bar and text search are on when the JSON leaves them out. Every other flag here
     * defaults to false.
     */
    protected boolean pageBarEnabled = true;
    protected boolean anyAnnotationsAllowed;
    protected boolean highlightAnnotationsAllowed;
    protected boolean textSearchEnabled = true;
    protected boolean portraitOnly;
    protected boolean noCache;
    protected boolean liveVotingEnabled;
    protected boolean liveSlidesEnabled;
    protected boolean fileSharingEnabled;

    public String getDocLocation() { return docLocation; }
    public boolean isPageBarEnabled() { return pageBarEnabled; }
    public boolean isAnyAnnotationsAllowed() { return anyAnnotationsAllowed; }
    public boolean isHighlightAnnotationsAllowed() { return highlightAnnotationsAllowed; }
    public boolean isTextSearchEnabled() { return textSearchEnabled; }
    public boolean isPortraitOnly() { return portraitOnly; }
    public boolean isNoCache() { return noCache; }
    public boolean isLiveVotingEnabled() { return liveVotingEnabled; }
    public boolean isLiveSlidesEnabled() { return liveSlidesEnabled; }
    public boolean isFileSharingEnabled() { return fileSharingEnabled; }
}
