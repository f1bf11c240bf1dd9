package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.R;

import o.ContainerLayout;
import o.RefreshLayout;
import o.ViewLookup;

/**
 * Typed references for R.layout.fragment_paginated_list_nav. noDataLayout is a nested binding
 * rather than a view.
 */
public final class FragmentPaginatedListNavBinding {
  private final ContainerLayout rootView;

  public final RecyclerView list;

  public final ProgressBar loadingProgressBar;

  public final NoDataPlaceholderBinding noDataLayout;

  public final RefreshLayout refreshLayout;

  private FragmentPaginatedListNavBinding(ContainerLayout rootView,
      RecyclerView list, ProgressBar loadingProgressBar,
      NoDataPlaceholderBinding noDataLayout, RefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataLayout = noDataLayout;
    this.refreshLayout = refreshLayout;
  }

  public ContainerLayout getRoot() {
    return rootView;
  }

  public static FragmentPaginatedListNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaginatedListNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps inflate() returning the layout root. Attaching happens once, by addView.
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
      RecyclerView list = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      // This is looked up as a plain View because it is only handed to the nested binding below.
      View noDataLayout = ViewLookup.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // Any failure inside the nested bind() propagates from here. It is not reported under
      // no_data_layout by the exception below.
      NoDataPlaceholderBinding binding_noDataLayout = NoDataPlaceholderBinding.bind(noDataLayout);

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = (RefreshLayout) ViewLookup.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A root that is not a ContainerLayout fails here with ClassCastException.
      return new FragmentPaginatedListNavBinding((ContainerLayout) rootView, list,
          loadingProgressBar, binding_noDataLayout, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
