package com.prirero.android.models;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.io.Serializable;
import java.util.Map;

import app.Injection;

/** A part of a feed text (a mention, a tag) that runs an app script when tapped. */
public class LinkedText implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String label;
    protected int startIndex;
    protected Map<String, Object> metadata;

    public String getLabel() {
        return label;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    /** Makes the label's span, from [start], run [scriptInfo] when tapped. */
    public void applyStyle(Spannable spannable, int start, final AppScriptInfo scriptInfo) {
        int end = Math.min(spannable.length(), start + (label != null ? label.length() : 0));
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Injection.INSTANCE.getAppScriptsExecutor().executeAppScript(scriptInfo);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
