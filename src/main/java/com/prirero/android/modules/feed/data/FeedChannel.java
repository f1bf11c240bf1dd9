package com.prirero.android.modules.feed.data;

import java.io.Serializable;

/** The channel a feed block was posted in, shown after the author's name ("in" + name). */
public class FeedChannel implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String preposition;
    protected String name;

    public String getPreposition() {
        return preposition;
    }

    public String getName() {
        return name;
    }
}
