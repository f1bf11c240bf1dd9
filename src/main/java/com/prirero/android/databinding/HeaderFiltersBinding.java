/*
 * Binds header_filters, a LinearLayout root containing a LinearLayout and a HorizontalScrollView
 * that are found by ID. bind searches header_filter_layout, then header_filter_scroll_view, and
 * throws NullPointerException with the resource name of the first absent one.
 * headerFiltersContainer is not looked up; it is the root itself. inflate builds the tree and
 * delegates to bind, adding it to a parent when asked.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class HeaderFiltersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerFilterLayout;

  @NonNull
  public final HorizontalScrollView headerFilterScrollView;

  /**
   * Refers to the same LinearLayout as rootView and getRootLayout.
   */
  @NonNull
  public final LinearLayout headerFiltersContainer;

  private HeaderFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerFilterLayout,
      @NonNull HorizontalScrollView headerFilterScrollView,
      @NonNull LinearLayout headerFiltersContainer) {
    this.rootView = rootView;
    this.headerFilterLayout = headerFilterLayout;
    this.headerFilterScrollView = headerFilterScrollView;
    this.headerFiltersContainer = headerFiltersContainer;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static HeaderFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_filters, parent, false);
    // With attachToParent true and a null parent, this call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFiltersBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.header_filter_layout;
      // findChildViewById searches below the root, not the root itself, so only descendant views
      // can be found this way.
      LinearLayout headerFilterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerFilterLayout == null) {
        break missingId;
      }

      id = R.id.header_filter_scroll_view;
      HorizontalScrollView headerFilterScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (headerFilterScrollView == null) {
        break missingId;
      }

      // The root is reused instead of searched for, since the lookups never match the root view;
      // the cast throws ClassCastException for any other root type.
      LinearLayout headerFiltersContainer = (LinearLayout) rootView;

      return new HeaderFiltersBinding((LinearLayout) rootView, headerFilterLayout,
          headerFilterScrollView, headerFiltersContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
