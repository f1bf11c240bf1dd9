/*
 * Binds a session row: createViewHolder looks up the row's child views by id, bindRow fills their
 * text and visibility from the Session2RowInfo, and applyTheme styles them from a per-row copy of
 * the theme JSON. Both bindRow and applyTheme run the base class version first, then touch only
 * the views that were found. A non-empty full-line title hides the hours layout and adds layout
 * rules that put the tag under the title and the subtitle beside the tag. Placeholder strings in
 * the theme are either filled from the row's tag colors and end-date flag or dropped.
 */
package o;

import common.Logger;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.Session2RowInfo;

/**
 * Pairs its own ViewHolder with Session2RowInfo as the base inflater's type arguments.
 */
public final class Session2RowBinder extends BaseRowInflater<Session2RowBinder.ViewHolder, Session2RowInfo> {

    /**
     * Adds the session-specific views to the base holder; each field stays null when the inflated
     * layout lacks the matching id.
     */
    public static final class ViewHolder extends BaseRowInflater.ViewHolder {
        public TextView endView;
        public ImageView expanderView;
        public ImageView checkmarkView;
        public LinearLayout hoursLayout;
        public TextView tagView;
        public TextView numberView;
        public View separatorView;
        public View sideBarView;
        public TextView startView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public Session2RowBinder() {}

    @Override
    public final void bindRow(ViewHolder holder, Session2RowInfo session2RowInfo) {
        super.bindRow(holder, session2RowInfo);
        final String startText = session2RowInfo.startTime;
        final String endText = session2RowInfo.endTime;
        final String hoursOverride = session2RowInfo.fullLineTitle;
        final String tagText = session2RowInfo.tag;
        final String checkedValue = session2RowInfo.registered;
        // The subtitle may take two lines only when both views exist and the title reports exactly
        // one line; a title that wraps to two lines, for example, caps the subtitle at one.
        if (holder.titleView == null || holder.subtitleView == null || holder.titleView.getLineCount() != 1) {
            if (holder.subtitleView != null) {
                holder.subtitleView.setMaxLines(1);
            }
        } else {
            holder.subtitleView.setMaxLines(2);
        }
        // The view is gone for empty text and
        // shown otherwise, whatever a recycled row left it as.
        if (holder.startView != null) {
            // TextUtils.isEmpty counts both null and "" as empty, so a missing start time hides
            // the view the same as a blank one.
            if (TextUtils.isEmpty(startText)) {
                holder.startView.setVisibility(View.GONE);
            }
            else {
                holder.startView.setText(startText);
                holder.startView.setVisibility(View.VISIBLE);
            }
        }
        // Same rule as the start view: empty end text leaves it gone.
        if (holder.endView != null) {
            if (TextUtils.isEmpty(endText)) {
                holder.endView.setVisibility(View.GONE);
            }
            else {
                holder.endView.setText(endText);
                holder.endView.setVisibility(View.VISIBLE);
            }
        }
        // The tag follows the same rule; an empty, hidden tag still gets the layout rules below
        // when a full-line title is set.
        if (holder.tagView != null) {
            if (TextUtils.isEmpty(tagText)) {
                holder.tagView.setVisibility(View.GONE);
            }
            else {
                holder.tagView.setText(tagText);
                holder.tagView.setVisibility(View.VISIBLE);
            }
        }
        // Without hours the tag moves below the title and the subtitle follows the tag.
        if (!TextUtils.isEmpty(hoursOverride)) {
            if (holder.hoursLayout != null) {
                holder.hoursLayout.setVisibility(View.GONE);
            }
            if (holder.tagView != null) {
                // The cast requires the tag to sit in a RelativeLayout.
                final RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) holder.tagView.getLayoutParams();
                // addRule adds to the existing params rather than replacing them, and
                // setLayoutParams is called again so the view lays out with the new rule.
                relativeLayoutParams.addRule(RelativeLayout.BELOW, com.prirero.android.R.id.title);
                holder.tagView.setLayoutParams(relativeLayoutParams);
                if (holder.subtitleView != null) {
                    final RelativeLayout.LayoutParams relativeLayoutParams2 = (RelativeLayout.LayoutParams) holder.subtitleView.getLayoutParams();
                    // The subtitle is placed right of the tag only when a tag view exists, since
                    // the rule names the tag's id.
                    relativeLayoutParams2.addRule(RelativeLayout.RIGHT_OF, com.prirero.android.R.id.tag);
                    holder.subtitleView.setLayoutParams(relativeLayoutParams2);
                }
            }
        }
        // Any non-empty registered value shows the checkmark; null or "" hides it, so a recycled
        // row does not keep a stale mark.
        if (!TextUtils.isEmpty(checkedValue)) {
            if (holder.checkmarkView != null) {
                holder.checkmarkView.setVisibility(View.VISIBLE);
            }
        }
        else if (holder.checkmarkView != null) {
            holder.checkmarkView.setVisibility(View.GONE);
        }
        // The expander is shown for every bound row that has one; bindRow never hides it.
        if (holder.expanderView != null) {
            holder.expanderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void applyTheme(ViewHolder holder, Session2RowInfo session2RowInfo) {
        super.applyTheme(holder, session2RowInfo);
        // The rows share their theme node: each row fills the placeholders in its own copy.
        final JsonNode theme = this.buildRowNode().deepCopy();
        // Theme values may hold placeholders filled from the row; unfilled ones are dropped.
        final String backgroundColor = theme.path("image_view").path("background_color").asText();
        // path never returns null: a missing key gives "" and neither branch runs. Example:
        // "{tag_color}" with tagColor "#FF0000" becomes "#FF0000"; with an empty tagColor the "{"
        // branch removes the key, while a plain "#000000" is kept as is. The cast needs image_view
        // to be a JSON object.
        if (!TextUtils.isEmpty(session2RowInfo.tagColor) && backgroundColor.contains("tag_color")) {
            ((ObjectNode) theme.get("image_view")).put("background_color", session2RowInfo.tagColor);
        }
        else if (backgroundColor.contains("{")) {
            ((ObjectNode) theme.get("image_view")).remove("background_color");
        }
        // Same fill-or-drop rule for the tag's font color, keyed on the tag_font_color
        // placeholder.
        final String fontColor = theme.path("tag").path("font_color").asText();
        if (!TextUtils.isEmpty(session2RowInfo.tagFontColor) && fontColor.contains("tag_font_color")) {
            ((ObjectNode) theme.get("tag")).put("font_color", session2RowInfo.tagFontColor);
        }
        else if (fontColor.contains("{")) {
            ((ObjectNode) theme.get("tag")).remove("font_color");
        }
        // Only null skips the fill here, so an empty endDateHidden still replaces a value
        // containing end_date_hidden.
        final String endHidden = theme.path("datetime").path("_secondary").path("hidden").asText();
        if (session2RowInfo.endDateHidden != null && endHidden.contains("end_date_hidden")) {
            ((ObjectNode) theme.get("datetime").get("_secondary")).put("hidden", session2RowInfo.endDateHidden);
        }
        else if (endHidden.contains("{")) {
            // Checked before the cast because get returns null for absent nodes, unlike path.
            if (theme.get("datetime") != null && theme.get("datetime").get("_secondary") != null) {
                ((ObjectNode) theme.get("datetime").get("_secondary")).remove("hidden");
            }
        }
        // Start and end both use the datetime style; the end view reads the secondary child of the
        // datetime node instead of the whole theme.
        if (holder.startView != null) {
            Themer.applyTextStyle("datetime", holder.startView, theme, null);
        }
        if (holder.endView != null) {
            // If the theme has no datetime node, get returns null and the call throws; the catch
            // logs it and the end view keeps whatever style it had.
            try {
                Themer.applyTextStyle("datetime", holder.endView, theme.get("datetime").path(Themer.SpecificThemeSelector.Secondary.key), null);
            }
            catch (Exception e) {
                Logger.log(TAG, "unable to apply secondary on datetime");
            }
        }
        if (holder.tagView != null) {
            Themer.applyTextStyle("tag", holder.tagView, theme, null);
        }
        if (holder.sideBarView != null) {
            Themer.themeView("image_view", holder.sideBarView, theme, null);
        }
        if (holder.checkmarkView != null) {
            Themer.applyCheckMarkTheme(holder.checkmarkView, theme);
        }
        // The number view reuses the tag style, and the expander icon below takes the title style.
        if (holder.numberView != null) {
            Themer.applyTextStyle("tag", holder.numberView, theme, null);
        }
        if (holder.expanderView != null) {
            Themer.applyIconStyle("title", holder.expanderView, theme);
        }
        if (holder.separatorView != null) {
            Themer.applySeparatorStyle(holder.separatorView, theme);
        }
    }

    @Override
    public final ViewHolder createViewHolder(final View view) {
        // findViewById returns null for ids missing from the layout, which is why bindRow and
        // applyTheme check each field before use.
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.titleView = view.findViewById(com.prirero.android.R.id.title);
        viewHolder.subtitleView = view.findViewById(com.prirero.android.R.id.subtitle);
        viewHolder.imageView = view.findViewById(com.prirero.android.R.id.image);
        viewHolder.badgeView = view.findViewById(com.prirero.android.R.id.badge);
        viewHolder.startView = view.findViewById(com.prirero.android.R.id.start);
        viewHolder.endView = view.findViewById(com.prirero.android.R.id.end);
        viewHolder.tagView = view.findViewById(com.prirero.android.R.id.tag);
        viewHolder.hoursLayout = view.findViewById(com.prirero.android.R.id.layout_hours);
        viewHolder.checkmarkView = view.findViewById(com.prirero.android.R.id.checkmark);
        viewHolder.expanderView = view.findViewById(com.prirero.android.R.id.expander);
        viewHolder.numberView = view.findViewById(com.prirero.android.R.id.number);
        viewHolder.separatorView = view.findViewById(com.prirero.android.R.id.separator);
        viewHolder.sideBarView = view.findViewById(com.prirero.android.R.id.side_bar);
        return viewHolder;
    }
}
