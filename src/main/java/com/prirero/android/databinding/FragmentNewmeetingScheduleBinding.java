/*
 * Binds the fragment_newmeeting_schedule layout, a LinearLayout root holding one required
 * ViewPager. inflate builds the tree and bind looks up pager, then either returns the binding or
 * throws NullPointerException with the missing id's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.prirero.android.R;

public final class FragmentNewmeetingScheduleBinding {
  private final LinearLayout rootView;

  public final ViewPager pager;

  private FragmentNewmeetingScheduleBinding(LinearLayout rootView,
      ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNewmeetingScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNewmeetingScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the LinearLayout itself. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_newmeeting_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewmeetingScheduleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout, and that check
      // happens only after pager was found.
      return new FragmentNewmeetingScheduleBinding((LinearLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
