/*
 * Binds block_slider_content by inflating it straight into a required parent and then binding that
 * parent. The binding's root is the parent itself, not a view created from the layout. bind finds
 * the page indicator and auto-scrolling pager among the parent's descendants. Unlike the other
 * bindings there is no single-argument inflate and no typed getRootView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;
import com.viewpagerindicator.CirclePageIndicator;

import o.AutoScrollViewPager;

public final class BlockSliderContentBinding {
  /**
   * Holds whatever view was passed to bind, usually the parent from inflate; it stays an untyped
   * View because bind performs no cast.
   */
  private final View rootView;

  public final CirclePageIndicator blockPageIndicator;

  public final AutoScrollViewPager blockPager;

  private BlockSliderContentBinding(View rootView, CirclePageIndicator blockPageIndicator,
      AutoScrollViewPager blockPager) {
    this.rootView = rootView;
    this.blockPageIndicator = blockPageIndicator;
    this.blockPager = blockPager;
  }

  public final View getRoot() {
    return rootView;
  }
  /**
   * The two-argument inflate with a non-null parent attaches the layout's content to parent, so
   * the pager and indicator become descendants of parent and bind can search parent directly.
   */
  public static BlockSliderContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.block_slider_content, parent);
    return bind(parent);
  }
  /**
   * The indicator is looked up before the pager, and no cast is applied to the root, so any view
   * containing both children is accepted.
   */
  public static BlockSliderContentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.block_page_indicator;
      CirclePageIndicator blockPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockPageIndicator == null) {
        break missingId;
      }

      id = R.id.block_pager;
      AutoScrollViewPager blockPager = ViewBindings.findChildViewById(rootView, id);
      if (blockPager == null) {
        break missingId;
      }

      return new BlockSliderContentBinding(rootView, blockPageIndicator, blockPager);
    }
    // The missing id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
