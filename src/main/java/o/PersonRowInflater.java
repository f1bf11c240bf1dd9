/*
 * Binds and themes person rows on top of the base row inflater, adding a position text view and a
 * circular photo with an optional initials avatar. createViewHolder looks up all five views once,
 * and bindRow, applyTheme and loadImage then work with whichever of them the layout actually has.
 * Empty position or subtitle text hides that view instead of showing a blank line. When the event
 * repository asks for user initials, the image view gets a lettered background and the stock
 * no-photo image is neither loaded nor used as a placeholder.
 */
package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import app.Injection;
import com.prirero.android.helpers.Themer;
import core.LetterAvatars;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;

public final class PersonRowInflater extends BaseRowInflater<PersonRowInflater.ViewHolder, PersonRowInfo> {
    @Override
    public final void applyTheme(ViewHolder holder, PersonRowInfo rowInfo) {
        super.applyTheme(holder, rowInfo);
        // Only the position view is styled here, with the "body" text style from the row theme
        // node; the base call styles the shared views.
        JsonNode themeNode = buildRowNode();
        if (holder.positionView != null) {
            Themer.applyTextStyle("body", holder.positionView, themeNode, null);
        }
    }

    @Override
    public final void bindRow(ViewHolder holder, PersonRowInfo personInfo) {
        super.bindRow(holder, personInfo);
        String position = personInfo.position;
        if (holder.positionView != null) {
            if (TextUtils.isEmpty(position)) {
                holder.positionView.setVisibility(View.GONE);
            } else {
                holder.positionView.setText(position);
                holder.positionView.setVisibility(View.VISIBLE);
            }
        }
        String subtitle = personInfo.subtitle;
        if (holder.subtitleView != null) {
            if (TextUtils.isEmpty(subtitle)) {
                holder.subtitleView.setVisibility(View.GONE);
                // This return skips anything placed after the subtitle block, so new binding code
                // belongs above it.
                return;
            }
            holder.subtitleView.setText(subtitle);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
    }

    public static final class ViewHolder extends BaseRowInflater.ViewHolder {
        TextView positionView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final void loadImage(String imageUrl, ImageView imageView, PersonRowInfo rowInfo, String placeholderPath) {
        String placeholderUrl;
        // Only the generated background below needs rowInfo non-null.
        if (imageView != null) {
            // Clears a stale bitmap left in a recycled view; execution still continues to the
            // loading logic below.
            if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(placeholderPath)) {
                imageView.setImageBitmap(null);
            }
            imageView.setVisibility(View.VISIBLE);
            // A view tagged no_placeholder shows nothing at all: no initials background and no
            // image load.
            if (imageView.getTag(com.prirero.android.R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null);
                return;
            }
            boolean generatedPlaceholders = Injection.INSTANCE.eventRepository().getShouldShowUserInitials();
            if (generatedPlaceholders && imageView != null && rowInfo != null) {
                // A null title becomes "" so that initials and hashCode cannot fail, and the
                // colour depends only on the name, so the same person always gets the same colour.
                String name = rowInfo.title == null ? "" : rowInfo.title;
                imageView.setBackground(TextDrawable.builder().build(LetterAvatars.INSTANCE.initials(name), LetterAvatars.INSTANCE.colorForHash(name.hashCode())));
            }
            // Without a given placeholder path, the stock no-photo file is resolved instead.
            if (TextUtils.isEmpty(placeholderPath)) {
                placeholderUrl = ImageLoader.resolveUrl("icon.nophoto/file.png", Injection.INSTANCE.eventHolder(), false);
            } else {
                placeholderUrl = ImageLoader.resolveUrl(placeholderPath, Injection.INSTANCE.eventHolder(), false);
            }
            // With generated placeholders the stock no-photo image is skipped and no placeholder image is used.
            if (imageUrl != null && (!imageUrl.contains("icon.nophoto/file.png") || !generatedPlaceholders)) {
                ImageLoader.loadCircleImage(imageUrl, imageView, !generatedPlaceholders ? placeholderUrl : null, true,
                        new ImageLoader.ImageCallback() {
                            @Override
                            public final void onLoadingFailed(Exception exc) {
                                super.onLoadingFailed(exc);
                            }
                        });
            } else {
                // Reached when imageUrl is null, or when initials are on and the URL is the stock
                // no-photo image; the initials background then stays visible.
                imageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public final ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        // findViewById returns null for ids missing from the layout, which is why every view is
        // null-checked before use.
        viewHolder.titleView = view.findViewById(com.prirero.android.R.id.title);
        viewHolder.subtitleView = view.findViewById(com.prirero.android.R.id.subtitle);
        viewHolder.imageView = view.findViewById(com.prirero.android.R.id.image);
        viewHolder.badgeView = view.findViewById(com.prirero.android.R.id.badge);
        viewHolder.positionView = view.findViewById(com.prirero.android.R.id.position);
        return viewHolder;
    }
}
