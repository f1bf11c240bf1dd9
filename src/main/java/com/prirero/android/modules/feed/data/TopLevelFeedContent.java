package com.prirero.android.modules.feed.data;

import com.prirero.android.models.FeedAttachment;
import com.prirero.android.models.LinkedText;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a feed block that stands in the feed itself (not inline): the author's avatar and
 * channel, its time, its text's links, its media, attachments and supplementary icon or text.
 */
public class TopLevelFeedContent extends BaseFeedContent {
    private static final long serialVersionUID = 1L;

    protected String avatarUrl;
    protected String time;
    protected FeedChannel feedChannel;
    protected boolean showFullText;
    protected List<LinkedText> links = new ArrayList<>();
    protected String videoUrl;
    protected String videoId;
    /** Width over height of the post's image; 1.0 when the server doesn't know it. */
    protected double imageAspectRatio = 1.0;
    protected List<FeedAttachment> attachments = new ArrayList<>();
    protected String supplementaryIconUrl;
    protected String supplementaryText;

    public String getAvatarUrl() {
        return avatarUrl != null ? avatarUrl : "";
    }

    public String getTime() {
        return time;
    }

    public FeedChannel getFeedChannel() {
        return feedChannel;
    }

    public boolean isShowFullText() {
        return showFullText;
    }

    public List<LinkedText> getLinks() {
        return links;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public double getImageAspectRatio() {
        return imageAspectRatio;
    }

    public List<FeedAttachment> getAttachments() {
        return attachments != null ? attachments : new ArrayList<>();
    }

    public String getSupplementaryIconUrl() {
        return supplementaryIconUrl;
    }

    public String getSupplementaryText() {
        return supplementaryText;
    }
}
