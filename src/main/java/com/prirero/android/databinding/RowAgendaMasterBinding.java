/*
 * Binds the row_agenda_master layout: a ConstraintLayout root with its texts, controls, slot list,
 * progress bar and border views, plus a nested ViewLiveIndicatorBinding for the live badge.
 * inflate builds the view tree and passes it to bind. bind finds each child by id in a fixed order
 * and throws at the first one it cannot find. Every field is final and checked non-null before
 * construction, so a binding that is returned holds no nulls. rowAgendaContainer and getRoot()
 * return the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of row_agenda_master: an agenda row that expands into its slots (list), with its times,
 * title and subtitle, live badge, the borders that frame the open track and its divider.
 * rowAgendaContainer is the root itself.
 */
public final class RowAgendaMasterBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final ImageView expandCollapse;

    @NonNull
    public final View horizontalDivider;

    @NonNull
    public final View leftTrackBorder;

    @NonNull
    public final LinearLayout list;

    /**
     * This is a nested binding rather than a raw view: its root is the live_indicator child, and
     * it exposes that badge's own text view.
     */
    @NonNull
    public final ViewLiveIndicatorBinding liveIndicator;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View rightTrackBorder;

    /**
     * This is the same object as rootView, exposed as a field because the root carries an id; it
     * is never looked up as a child.
     */
    @NonNull
    public final ConstraintLayout rowAgendaContainer;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final View topTrackBorder;

    /**
     * A ConstraintLayout Group is a helper that applies visibility changes to the views it
     * references; it draws nothing itself.
     */
    @NonNull
    public final Group trackBorderGroup;

    /**
     * Private, so instances come only from bind, after every argument has been checked non-null.
     */
    private RowAgendaMasterBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView endTime,
            @NonNull ImageView expandCollapse,
            @NonNull View horizontalDivider,
            @NonNull View leftTrackBorder,
            @NonNull LinearLayout list,
            @NonNull ViewLiveIndicatorBinding liveIndicator,
            @NonNull ProgressBar progressBar,
            @NonNull View rightTrackBorder,
            @NonNull ConstraintLayout rowAgendaContainer,
            @NonNull TextView startTime,
            @NonNull TextView subtitle,
            @NonNull TextView title,
            @NonNull View topTrackBorder,
            @NonNull Group trackBorderGroup) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.expandCollapse = expandCollapse;
        this.horizontalDivider = horizontalDivider;
        this.leftTrackBorder = leftTrackBorder;
        this.list = list;
        this.liveIndicator = liveIndicator;
        this.progressBar = progressBar;
        this.rightTrackBorder = rightTrackBorder;
        this.rowAgendaContainer = rowAgendaContainer;
        this.startTime = startTime;
        this.subtitle = subtitle;
        this.title = title;
        this.topTrackBorder = topTrackBorder;
        this.trackBorderGroup = trackBorderGroup;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowAgendaMasterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowAgendaMasterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; attaching happens
        // afterwards, and with attachToParent true parent must be non-null.
        View root = inflater.inflate(R.layout.row_agenda_master, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowAgendaMasterBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id just
        // tried. The exception therefore names the first missing view in this order: for example,
        // if end_time exists but expand_collapse does not, the message names expand_collapse.
        missingId: {
            id = R.id.end_time;
            // findChildViewById searches only the root's descendants and returns null when none
            // has this id; a match of the wrong class fails with ClassCastException on assignment.
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.expand_collapse;
            ImageView expandCollapse = ViewBindings.findChildViewById(rootView, id);
            if (expandCollapse == null) {
                break missingId;
            }

            id = R.id.horizontal_divider;
            View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDivider == null) {
                break missingId;
            }

            id = R.id.left_track_border;
            View leftTrackBorder = ViewBindings.findChildViewById(rootView, id);
            if (leftTrackBorder == null) {
                break missingId;
            }

            id = R.id.list;
            LinearLayout list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.live_indicator;
            // This child is found as a plain View and then wrapped. The nested bind requires its
            // own live_indicator_tv child and throws its own exception naming that id, before the
            // lookups below run.
            View liveIndicator = ViewBindings.findChildViewById(rootView, id);
            if (liveIndicator == null) {
                break missingId;
            }
            ViewLiveIndicatorBinding binding_liveIndicator = ViewLiveIndicatorBinding.bind(liveIndicator);

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.right_track_border;
            View rightTrackBorder = ViewBindings.findChildViewById(rootView, id);
            if (rightTrackBorder == null) {
                break missingId;
            }

            // The root is taken directly instead of being searched for, because findChildViewById
            // never matches the root itself. The cast throws ClassCastException if the layout's
            // root has another type.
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

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_track_border;
            View topTrackBorder = ViewBindings.findChildViewById(rootView, id);
            if (topTrackBorder == null) {
                break missingId;
            }

            id = R.id.track_border_group;
            Group trackBorderGroup = ViewBindings.findChildViewById(rootView, id);
            if (trackBorderGroup == null) {
                break missingId;
            }

            return new RowAgendaMasterBinding((ConstraintLayout) rootView, endTime, expandCollapse,
                    horizontalDivider, leftTrackBorder, list, binding_liveIndicator, progressBar,
                    rightTrackBorder, rowAgendaContainer, startTime, subtitle, title,
                    topTrackBorder, trackBorderGroup);
        }
        // This line is reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
