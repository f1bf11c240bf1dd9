/*
 * Binds the fragment_paginated_list_nav layout: a ConstraintLayout root with a RecyclerView, a
 * loading ProgressBar, a SwipeRefreshLayout and a placeholder view. inflate builds the tree and
 * bind resolves each view by id. The placeholder's view is handed to
 * NoDataPlaceholderBinding.bind, so its field holds a nested binding rather than a view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentPaginatedListNavBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView list;

  public final ProgressBar loadingProgressBar;

  /**
   * Holds the binding made from the view found at no_data_layout, not that view itself.
   */
  public final NoDataPlaceholderBinding noDataLayout;

  public final SwipeRefreshLayout refreshLayout;

  private FragmentPaginatedListNavBinding(ConstraintLayout rootView,
      RecyclerView list, ProgressBar loadingProgressBar,
      NoDataPlaceholderBinding noDataLayout, SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPaginatedListNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaginatedListNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the ConstraintLayout itself; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_paginated_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaginatedListNavBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      // Looked up as a plain View, because only the binding built from it is kept.
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // The nested bind runs before refreshLayout is looked up, so anything it throws surfaces
      // ahead of a missing refreshLayout.
      NoDataPlaceholderBinding binding_noDataLayout = NoDataPlaceholderBinding.bind(noDataLayout);

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentPaginatedListNavBinding((ConstraintLayout) rootView, list,
          loadingProgressBar, binding_noDataLayout, refreshLayout);
    }
    // Reached only after a break, with id naming the first absent view. A missing ProgressBar, for
    // example, gives a message ending in id/loading_progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
