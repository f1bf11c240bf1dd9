/*
 * Screen model for "media_nav": the media's address and title, a video id, and whether playback
 * starts by itself.
 */
package com.prirero.android.models.navdoc;


public class MediaNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    protected String mediaUrl;
    protected String mediaTitle;
    protected String videoId;
    protected boolean autoPlay;

    public String getMediaUrl() { return mediaUrl; }
    public String getMediaTitle() { return mediaTitle; }
    public String getVideoId() { return videoId; }
    public boolean isAutoPlay() { return autoPlay; }
}
