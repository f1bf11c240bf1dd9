/*
 * Binds the row_agenda_regular layout: a ConstraintLayout root with its texts, registration icon,
 * image and tag containers, divider and vertical live view, plus a nested ViewLiveIndicatorBinding
 * for the live badge. inflate creates the tree and calls bind. bind looks up each child in a fixed
 * order and throws at the first one it cannot find, so a binding that is returned has every
 * reference set. rowAgendaContainer is the same object as the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import com.prirero.android.R;

/**
 * The views of row_agenda_regular: an agenda row with its times, title and subtitle, live badge and
 * bar, registration check, tags, images and divider. rowAgendaContainer is the root itself.
 */
public final class RowAgendaRegularBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final View horizontalDivider;

    @NonNull
    public final LinearLayout imagesLayout;

    @NonNull
    public final ViewLiveIndicatorBinding liveIndicator;

    @NonNull
    public final ImageView registeredCheck;

    @NonNull
    public final ConstraintLayout rowAgendaContainer;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final TextView subtitle;

    /**
     * A FlexboxLayout from the Google flexbox library can wrap its children onto new lines when a
     * row runs out of width.
     */
    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final View verticalLiveIndicator;

    /**
     * Private: only bind creates instances, and only once every view has been found.
     */
    private RowAgendaRegularBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView endTime,
            @NonNull View horizontalDivider,
            @NonNull LinearLayout imagesLayout,
            @NonNull ViewLiveIndicatorBinding liveIndicator,
            @NonNull ImageView registeredCheck,
            @NonNull ConstraintLayout rowAgendaContainer,
            @NonNull TextView startTime,
            @NonNull TextView subtitle,
            @NonNull FlexboxLayout tagsLayout,
            @NonNull TextView title,
            @NonNull View verticalLiveIndicator) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.horizontalDivider = horizontalDivider;
        this.imagesLayout = imagesLayout;
        this.liveIndicator = liveIndicator;
        this.registeredCheck = registeredCheck;
        this.rowAgendaContainer = rowAgendaContainer;
        this.startTime = startTime;
        this.subtitle = subtitle;
        this.tagsLayout = tagsLayout;
        this.title = title;
        this.verticalLiveIndicator = verticalLiveIndicator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgendaRegularBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; attaching happens after
        // inflation, and with attachToParent true parent must be non-null.
        View root = inflater.inflate(R.layout.row_agenda_regular, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgendaRegularBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id left at the id just tried, so the
        // thrown message names the first missing view. For example, a row that has every view
        // before images_layout but lacks images_layout reports images_layout.
        missingId: {
            id = R.id.end_time;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.horizontal_divider;
            View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDivider == null) {
                break missingId;
            }

            id = R.id.images_layout;
            // The generic lookup casts to the declared type, so a view with this id but of another
            // class fails with ClassCastException rather than with the missing-view error.
            LinearLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (imagesLayout == null) {
                break missingId;
            }

            id = R.id.live_indicator;
            View liveIndicator = ViewBindings.findChildViewById(rootView, id);
            if (liveIndicator == null) {
                break missingId;
            }
            // The nested bind needs its own live_indicator_tv child. When that child is absent, it
            // throws its own exception naming that id, and the later lookups here never run.
            ViewLiveIndicatorBinding binding_liveIndicator = ViewLiveIndicatorBinding.bind(liveIndicator);

            id = R.id.registered_check;
            ImageView registeredCheck = ViewBindings.findChildViewById(rootView, id);
            if (registeredCheck == null) {
                break missingId;
            }

            // The root is taken directly because findChildViewById searches descendants only, so a
            // lookup by the root's id would return null.
            ConstraintLayout rowAgendaContainer = (ConstraintLayout) rootView;

            id = R.id.start_time;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tags_layout;
            FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.vertical_live_indicator;
            View verticalLiveIndicator = ViewBindings.findChildViewById(rootView, id);
            if (verticalLiveIndicator == null) {
                break missingId;
            }

            // The same root is passed twice: once as the private root and once as
            // rowAgendaContainer.
            return new RowAgendaRegularBinding((ConstraintLayout) rootView, endTime,
                    horizontalDivider, imagesLayout, binding_liveIndicator, registeredCheck,
                    rowAgendaContainer, startTime, subtitle, tagsLayout, title,
                    verticalLiveIndicator);
        }
        // This line is reached only via a break; getResourceName gives the package:type/entry form
        // of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
