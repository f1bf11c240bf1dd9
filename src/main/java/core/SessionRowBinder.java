/*
 * Fills and styles a session list row. createViewHolder looks up the row's views by id once.
 * bindRow then writes the tag text, start time, coloured track stripe and registered check mark
 * from a SessionRowInfo, while applyTheme styles the same views from the node built by
 * buildRowNode. Any lookup may return null, and each step is skipped for a missing view, so
 * layouts lacking some of these views still bind.
 */
package core;

import common.Logger;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.SessionRowInfo;

import o.BaseRowInflater;

public final class SessionRowBinder extends BaseRowInflater<SessionRowBinder.Holder, SessionRowInfo> {
    @Override
    public final void bindRow(Holder holder, SessionRowInfo sessionRowInfo) {
        // The base class binds its own parts first.
        super.bindRow(holder, sessionRowInfo);
        String tagText = sessionRowInfo.tag;
        String tagColor = sessionRowInfo.tagColor;
        String tagBorderColor = sessionRowInfo.tagBorderColor;
        String tagTextColor = sessionRowInfo.tagTextColor;
        String trackColor = sessionRowInfo.trackColor;
        JsonNode themeNode = buildRowNode();
        if (holder.tag != null) {
            // An empty or null tag hides the view with INVISIBLE rather than GONE, so it still
            // takes its space in the row; the start time below is handled the same way.
            if (!TextUtils.isEmpty(tagText)) {
                holder.tag.setText(tagText);
                holder.tag.setVisibility(View.VISIBLE);
                // The tag's fill, text and border colours from the row data are passed along with
                // the theme node.
                Themer.applyTagStyle("tag", holder.tag, themeNode, tagColor, tagTextColor, tagBorderColor);
            } else {
                holder.tag.setVisibility(View.INVISIBLE);
            }
        }
        String startTime = sessionRowInfo.startTime;
        if (holder.start != null) {
            if (!TextUtils.isEmpty(startTime)) {
                holder.start.setText(startTime);
                holder.start.setVisibility(View.VISIBLE);
            } else {
                holder.start.setVisibility(View.INVISIBLE);
            }
        }
        ThemeHelper themeHelper = ThemeHelper.getInstance();
        if (holder.trackIndicator != null) {
            // The track colour wins; the tag colour is the fallback
            if (!TextUtils.isEmpty(trackColor)) {
                View view = holder.trackIndicator;
                // TRANSPARENT is passed to parseColor as the default colour. When both colours are
                // empty, the stripe's background is left unchanged.
                int color = themeHelper.parseColor(trackColor, Color.TRANSPARENT);
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            } else if (!TextUtils.isEmpty(tagColor)) {
                View view = holder.trackIndicator;
                int color = themeHelper.parseColor(tagColor, Color.TRANSPARENT);
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            }
        }
        if (holder.orangeCheck != null) {
            // Hidden first so the mark appears only when registered parses as true.
            // Boolean.parseBoolean treats null and any text other than a case-insensitive "true"
            // as false.
            holder.orangeCheck.setVisibility(View.GONE);
            try {
                if (Boolean.parseBoolean(sessionRowInfo.registered)) {
                    holder.orangeCheck.setVisibility(View.VISIBLE);
                }
            } catch (Exception unused) {
                Logger.log(TAG, "Unable to parse boolean from registered string");
            }
        }
    }

    @Override
    public final void applyTheme(Holder holder, SessionRowInfo sessionRowInfo) {
        super.applyTheme(holder, sessionRowInfo);
        // Each view is styled under a fixed key: tag, datetime, track_tag or title. The check mark
        // and separator use dedicated helpers.
        JsonNode themeNode = buildRowNode();
        if (holder.tag != null) {
            Themer.applyTextStyle("tag", holder.tag, themeNode, null);
        }
        if (holder.start != null) {
            Themer.applyTextStyle("datetime", holder.start, themeNode, null);
        }
        if (holder.trackIndicator != null) {
            Themer.themeView("track_tag", holder.trackIndicator, themeNode, null);
        }
        if (holder.orangeCheck != null) {
            Themer.applyCheckMarkTheme(holder.orangeCheck, themeNode);
        }
        if (holder.expander != null) {
            Themer.applyIconStyle("title", holder.expander, themeNode);
        }
        if (holder.separator != null) {
            Themer.applySeparatorStyle(holder.separator, themeNode);
        }
    }

    @Override
    public final Holder createViewHolder(View view) {
        // Besides this row's own views, the base holder's title, subtitle, image and badge fields
        // are filled here too.
        Holder holder = new Holder(view);
        holder.titleView = view.findViewById(com.prirero.android.R.id.title);
        holder.subtitleView = view.findViewById(com.prirero.android.R.id.subtitle);
        holder.imageView = view.findViewById(com.prirero.android.R.id.image);
        holder.badgeView = view.findViewById(com.prirero.android.R.id.badge);
        holder.tag = view.findViewById(com.prirero.android.R.id.tag);
        holder.start = view.findViewById(com.prirero.android.R.id.start);
        holder.trackIndicator = view.findViewById(com.prirero.android.R.id.track_indicator);
        holder.orangeCheck = view.findViewById(com.prirero.android.R.id.image_orange_check);
        holder.expander = view.findViewById(com.prirero.android.R.id.expander);
        holder.separator = view.findViewById(com.prirero.android.R.id.separator);
        return holder;
    }

    /**
     * Holds the extra views of a session row; each is null when the layout lacks that id.
     */
    public static final class Holder extends BaseRowInflater.ViewHolder {
        View separator;

        ImageView expander;

        TextView start;

        ImageView orangeCheck;

        View trackIndicator;

        TextView tag;

        public Holder(View view) {
            super(view);
        }
    }
}
