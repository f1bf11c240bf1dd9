/*
 * Binds the event-list screen's nineteen child views to typed fields in one pass. inflate creates
 * the fragment_events layout without letting the inflater attach it and hands the root to bind.
 * bind fills every field or throws, so a caller never gets a partly bound object. The binding
 * holds plain references to views owned by the inflated hierarchy, and rootView is the only one
 * returned by getRoot rather than exposed as a field. Unlike its sibling bindings, this class has
 * no null annotations and no one-argument inflate.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.prirero.android.R;
import com.prirero.android.eventlist.view.EventListFilterLayout;

/**
 * Holds the views of fragment_events (the event list) under a CoordinatorLayout root.
 */
public final class FragmentEventsBinding {
  /**
   * Private; callers reach the root only through getRoot.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  /**
   * Held as a plain View, so code needing a more specific type must cast it itself.
   */
  public final View currentEventCard;

  public final TextView currentEventDates;

  public final ImageView currentEventImage;

  public final TextView currentEventLabel;

  public final TextView currentEventLocation;

  public final TextView currentEventTitle;

  public final FloatingActionButton eventListAdd;

  public final SwipeRefreshLayout eventListRefresh;

  public final Toolbar eventsToolbar;

  /**
   * The app's own layout class, so the view under filterControls in the layout must be that class
   * or a subclass for bind to succeed.
   */
  public final EventListFilterLayout filterControls;

  /**
   * Also typed as plain View; only View methods are available without a cast.
   */
  public final View llCurrentEvent;

  public final TextView noEventsLabel;

  public final TextView noInstanceError;

  public final RecyclerView recyclerView;

  public final ImageView searchBack;

  public final ImageView searchClose;

  /**
   * A plain View; the search field, back and close icons are separate fields.
   */
  public final View searchLayout;

  public final EditText searchText;

  /**
   * Private, so only bind creates instances. Its argument order must match the call in bind;
   * several neighbouring arguments share a type (TextView, ImageView, View), so swapping two of
   * them still compiles but binds the wrong views.
   */
  private FragmentEventsBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, View currentEventCard, TextView currentEventDates, ImageView currentEventImage, TextView currentEventLabel, TextView currentEventLocation, TextView currentEventTitle, FloatingActionButton eventListAdd, SwipeRefreshLayout eventListRefresh, Toolbar eventsToolbar, EventListFilterLayout filterControls, View llCurrentEvent, TextView noEventsLabel, TextView noInstanceError, RecyclerView recyclerView, ImageView searchBack, ImageView searchClose, View searchLayout, EditText searchText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.currentEventCard = currentEventCard;
    this.currentEventDates = currentEventDates;
    this.currentEventImage = currentEventImage;
    this.currentEventLabel = currentEventLabel;
    this.currentEventLocation = currentEventLocation;
    this.currentEventTitle = currentEventTitle;
    this.eventListAdd = eventListAdd;
    this.eventListRefresh = eventListRefresh;
    this.eventsToolbar = eventsToolbar;
    this.filterControls = filterControls;
    this.llCurrentEvent = llCurrentEvent;
    this.noEventsLabel = noEventsLabel;
    this.noInstanceError = noInstanceError;
    this.recyclerView = recyclerView;
    this.searchBack = searchBack;
    this.searchClose = searchClose;
    this.searchLayout = searchLayout;
    this.searchText = searchText;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; callers pass the parent themselves. A null parent is allowed only
   * with attachToParent false, because addView is called on it otherwise.
   */
  public static FragmentEventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as this layout's root instead of the parent, which
    // bind needs; attaching happens just below.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is looked up in turn; the first missing one is reported by its id.
   */
  public static FragmentEventsBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup breaks out id names the missing view. For
      // example, if searchLayout is missing, seventeen views are found first and id ends as
      // R.id.searchLayout.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.currentEventCard;
      View currentEventCard = ViewBindings.findChildViewById(rootView, id);
      if (currentEventCard == null) {
        break missingId;
      }

      id = R.id.currentEventDates;
      TextView currentEventDates = ViewBindings.findChildViewById(rootView, id);
      if (currentEventDates == null) {
        break missingId;
      }

      id = R.id.currentEventImage;
      ImageView currentEventImage = ViewBindings.findChildViewById(rootView, id);
      if (currentEventImage == null) {
        break missingId;
      }

      id = R.id.currentEventLabel;
      TextView currentEventLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentEventLabel == null) {
        break missingId;
      }

      id = R.id.currentEventLocation;
      TextView currentEventLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentEventLocation == null) {
        break missingId;
      }

      id = R.id.currentEventTitle;
      TextView currentEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentEventTitle == null) {
        break missingId;
      }

      id = R.id.eventListAdd;
      // The lookup's type comes from the assignment; a view under this id of another class throws
      // ClassCastException here rather than breaking out.
      FloatingActionButton eventListAdd = ViewBindings.findChildViewById(rootView, id);
      if (eventListAdd == null) {
        break missingId;
      }

      id = R.id.eventListRefresh;
      SwipeRefreshLayout eventListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (eventListRefresh == null) {
        break missingId;
      }

      id = R.id.eventsToolbar;
      Toolbar eventsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eventsToolbar == null) {
        break missingId;
      }

      id = R.id.filterControls;
      // Same inferred cast as the other lookups, here to the app's own class; a plain layout under
      // this id would throw ClassCastException, not the missing-view exception.
      EventListFilterLayout filterControls = ViewBindings.findChildViewById(rootView, id);
      if (filterControls == null) {
        break missingId;
      }

      id = R.id.llCurrentEvent;
      View llCurrentEvent = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentEvent == null) {
        break missingId;
      }

      id = R.id.noEventsLabel;
      TextView noEventsLabel = ViewBindings.findChildViewById(rootView, id);
      if (noEventsLabel == null) {
        break missingId;
      }

      id = R.id.noInstanceError;
      TextView noInstanceError = ViewBindings.findChildViewById(rootView, id);
      if (noInstanceError == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBack;
      ImageView searchBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBack == null) {
        break missingId;
      }

      id = R.id.searchClose;
      ImageView searchClose = ViewBindings.findChildViewById(rootView, id);
      if (searchClose == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Runs only once all nineteen lookups are non-null; the root must be a CoordinatorLayout or
      // this cast throws.
      return new FragmentEventsBinding((CoordinatorLayout) rootView, appBarLayout, currentEventCard, currentEventDates, currentEventImage, currentEventLabel, currentEventLocation, currentEventTitle, eventListAdd, eventListRefresh, eventsToolbar, filterControls, llCurrentEvent, noEventsLabel, noInstanceError, recyclerView, searchBack, searchClose, searchLayout, searchText);
    }
    // The name comes from the id left by the failing lookup, e.g. a name ending in id/searchLayout
    // in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
