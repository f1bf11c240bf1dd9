package o;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.Themer;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.ui.inflaters.rowinfo.PersonRowInfo;

public final class PersonRowInflater extends BaseRowInflater {
    @Override
    public final void bindBody(BaseRowInflater.ViewHolder viewHolder, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) viewHolder;
        super.bindBody(holder, (PersonRowInfo) rowInfo);
        JsonNode themeNode = getThemeNode();
        if (holder.positionView != null) {
            Themer.applyTextStyle("body", holder.positionView, themeNode, null);
        }
    }

    @Override
    public final void bindViewHolder(BaseRowInflater.ViewHolder viewHolder, BaseRowInfo rowInfo) {
        ViewHolder holder = (ViewHolder) viewHolder;
        PersonRowInfo personInfo = (PersonRowInfo) rowInfo;
        super.bindViewHolder(holder, personInfo);
        String position = personInfo.position;
        if (holder.positionView != null) {
            // Empty or null text hides the view as GONE, so it takes no space. Both branches set
            // visibility, so a view hidden for one row shows again when rebound.
            if (TextUtils.isEmpty(position)) {
                holder.positionView.setVisibility(8);
            } else {
                holder.positionView.setText(position);
                holder.positionView.setVisibility(0);
            }
        }
        String subtitle = personInfo.subtitle;
        if (holder.subtitleView != null) {
            if (TextUtils.isEmpty(subtitle)) {
                holder.subtitleView.setVisibility(8);
                return;
            }
            holder.subtitleView.setText(subtitle);
            holder.subtitleView.setVisibility(0);
        }
    }

    public static final class ViewHolder extends BaseRowInflater.ViewHolder {
        TextView positionView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final void loadImage(String imageUrl, ImageView imageView, BaseRowInfo rowInfo, String placeholderPath) {
        String placeholderUrl;
        // A null rowInfo passes the cast; only the generated background below needs it non-null.
        BaseRowInfo personInfo = (PersonRowInfo) rowInfo;
        if (imageView != null) {
            // With neither a URL nor a placeholder path the old bitmap is cleared, but the method
            // still goes on to set the background and placeholder.
            if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(placeholderPath)) {
                imageView.setImageBitmap(null);
            }
            imageView.setVisibility(0);
            // A tagged view gets no placeholder and no load at all; the bitmap is cleared and the
            // method stops here, after the view was made visible.
            if (imageView.getTag(com.prirero.android.R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null);
                return;
            }
            boolean generatedPlaceholders = AppSettings.getInstance().usesGeneratedPlaceholders();
            if (generatedPlaceholders && imageView != null && personInfo != null) {
                imageView.setBackground(PlaceholderDrawables.INSTANCE.create(PlaceholderColors.forKey(personInfo.placeholderKey)));
            }
            if (TextUtils.isEmpty(placeholderPath)) {
                // An empty placeholder path falls back to the stock no-photo asset.
                placeholderUrl = ImageLoader.getAssetUrl("icon.nophoto/file.png", AppSettings.getInstance(), false);
            } else {
                placeholderUrl = ImageLoader.getAssetUrl(placeholderPath, AppSettings.getInstance(), false);
            }
            // With generated placeholders the stock no-photo image is skipped and no placeholder image is used.
            if (imageUrl != null && (!imageUrl.contains("icon.nophoto/file.png") || !generatedPlaceholders)) {
                // The fallback image is passed only when generated placeholders are off; otherwise
                // the coloured background set above shows while loading or after a failure.
                ImageLoader.loadImageWithAltTextDefaults(imageUrl, imageView, !generatedPlaceholders ? placeholderUrl : null, true,
                        new ImageLoader.LoadingListener() {
                            @Override
                            public final void onLoadingFailed(Exception exc) {
                                super.onLoadingFailed(exc);
                            }
                        });
            }
        }
    }

    @Override
    public final BaseRowInflater.ViewHolder createViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.titleView = (TextView) view.findViewById(coil.gif.R.id.title);
        viewHolder.subtitleView = (TextView) view.findViewById(com.prirero.android.R.id.subtitle);
        viewHolder.imageView = (RowImageView) view.findViewById(com.pspdfkit.R.id.image);
        viewHolder.badgeView = (TextView) view.findViewById(com.prirero.android.R.id.badge);
        // findViewById yields null when the layout lacks this id, which is why position is
        // null-checked everywhere.
        viewHolder.positionView = (TextView) view.findViewById(com.pspdfkit.R.id.position);
        return viewHolder;
    }
}
