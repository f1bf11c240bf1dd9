/*
 * Gives typed access to the four views of the fragment_agenda_list resource. inflate creates the
 * layout and passes its root to bind. bind finds the description, the image, the progress bar and
 * the recycler view below that root in that order, and throws on the first one missing, naming it
 * by its resource name. Getting a binding is all or nothing: bind returns only with every field
 * set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of fragment_agenda_list: one day's agenda rows, the progress bar, and the image and
 * text shown when the day has none.
 */
public final class FragmentAgendaListBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView noDataDescription;

    @NonNull
    public final ImageView noDataImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Only bind calls this, once each lookup has succeeded, which is what backs the NonNull marks
     * on the fields.
     */
    private FragmentAgendaListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView noDataDescription,
            @NonNull ImageView noDataImage,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.noDataDescription = noDataDescription;
        this.noDataImage = noDataImage;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with no attaching: the root is returned detached and without a container's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root rather than the
        // parent; the addView below does any attaching.
        View root = inflater.inflate(R.layout.fragment_agenda_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgendaListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.no_data_description;
            // findChildViewById returns a type inferred from the assignment, so a view under this
            // id that is not a TextView throws ClassCastException here instead of breaking out.
            TextView noDataDescription = ViewBindings.findChildViewById(rootView, id);
            if (noDataDescription == null) {
                break missingId;
            }

            id = R.id.no_data_image;
            ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
            if (noDataImage == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws after all four children
            // were found.
            return new FragmentAgendaListBinding((ConstraintLayout) rootView, noDataDescription,
                    noDataImage, progressBar, recyclerView);
        }
        // id still holds the id of the lookup that broke out, so the message names the first
        // missing view, e.g. its entry name progress_bar if the first two were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
