package com.prirero.android.modules.feed.data;

import java.io.Serializable;
import java.util.Map;

/** One entry of a feed block's menu: its label and the app script (path, params) it runs. */
public class FeedContextualMenuAction implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String label;
    protected String path;
    protected Map<String, Object> params;

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
