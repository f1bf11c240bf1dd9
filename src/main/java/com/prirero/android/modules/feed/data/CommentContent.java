package com.prirero.android.modules.feed.data;

import java.util.Map;

/** A comment (a post) of the feed: its message, image or video and the author's company and position. */
public class CommentContent extends TopLevelFeedContent {
    private static final long serialVersionUID = 1L;

    protected String message;
    protected String commentImageUrl;
    protected String company;
    protected String position;
    protected Map<String, Object> previousPage;

    public String getMessage() {
        return message;
    }

    public String getCommentImageUrl() {
        return commentImageUrl;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    /** The image of a reply (InlineContent): the comment's image. */
    public String getImageUrl() {
        return commentImageUrl;
    }

    /** The page of a reply's earlier replies that "load previous" asks for. */
    public Map<String, Object> getPreviousPage() {
        return previousPage;
    }

    /** A comment with a video: its image is the video's still, and a tap plays the video. */
    public boolean isVideoContent() {
        return videoId != null || videoUrl != null;
    }
}
