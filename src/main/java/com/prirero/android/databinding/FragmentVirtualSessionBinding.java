/*
 * Binds the fifteen required child views of fragment_virtual_session to final fields under a
 * ConstraintLayout root. The children range from platform widgets and a Material TabLayout to
 * ClappingButton, CountdownTimerView, HighlightedQuestionCardView and PlayerControlView. inflate
 * inflates the layout and passes the root to bind, which finds each id in a fixed order, casts it
 * to its field's type and builds the binding only when all fifteen are present. The first absent
 * id ends bind with a NullPointerException naming it, and a view of the wrong type ends it with a
 * ClassCastException.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirero.android.R;

import common.HighlightedQuestionCardView;

import o.ClappingButton;
import o.CountdownTimerView;
import o.PlayerControlView;

public final class FragmentVirtualSessionBinding {
    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final Button buttonSendQuestion;

    @NonNull
    public final AppCompatCheckBox checkBoxAnonymous;

    @NonNull
    public final ClappingButton clappingView;

    @NonNull
    public final CountdownTimerView countdownTimerView;

    @NonNull
    public final HighlightedQuestionCardView highlightedQuestionCard;

    @NonNull
    public final ConstraintLayout interactiveContainer;

    /**
     * The same live_player_view id is looked up by the land and pip bindings too, each of which
     * holds it as a PlayerControlView under this field name.
     */
    @NonNull
    public final PlayerControlView livePlayerView;

    /**
     * Private and exposed through getRoot; it is the view passed to bind after the
     * ConstraintLayout cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Button tapToUnmute;

    @NonNull
    public final EditText textInput;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Like bottomButtonsBarrier in the video-call binding, this Barrier is required, so a layout
     * without it makes bind throw.
     */
    @NonNull
    public final Barrier topOfView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final TextView whoIsWatchingTv;

    /**
     * Private, so every instance comes from bind with all fifteen children already found and cast.
     */
    private FragmentVirtualSessionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomBar, @NonNull Button buttonSendQuestion,
            @NonNull AppCompatCheckBox checkBoxAnonymous, @NonNull ClappingButton clappingView,
            @NonNull CountdownTimerView countdownTimerView,
            @NonNull HighlightedQuestionCardView highlightedQuestionCard,
            @NonNull ConstraintLayout interactiveContainer,
            @NonNull PlayerControlView livePlayerView, @NonNull TabLayout tabLayout,
            @NonNull Button tapToUnmute, @NonNull EditText textInput, @NonNull Toolbar toolbar,
            @NonNull Barrier topOfView, @NonNull ViewPager viewPager,
            @NonNull TextView whoIsWatchingTv) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.buttonSendQuestion = buttonSendQuestion;
        this.checkBoxAnonymous = checkBoxAnonymous;
        this.clappingView = clappingView;
        this.countdownTimerView = countdownTimerView;
        this.highlightedQuestionCard = highlightedQuestionCard;
        this.interactiveContainer = interactiveContainer;
        this.livePlayerView = livePlayerView;
        this.tabLayout = tabLayout;
        this.tapToUnmute = tapToUnmute;
        this.textInput = textInput;
        this.toolbar = toolbar;
        this.topOfView = topOfView;
        this.viewPager = viewPager;
        this.whoIsWatchingTv = whoIsWatchingTv;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root comes back for bind; attaching is done by
        // hand on the next lines.
        View root = inflater.inflate(R.layout.fragment_virtual_session, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that attach must
        // supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVirtualSessionBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in "id".
        int id;
        missingId: {
            id = R.id.bottom_bar;
            ConstraintLayout bottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                // Checks run in field order, so with both bottom_bar and who_is_watching_tv
                // missing, only bottom_bar is named.
                break missingId;
            }

            id = R.id.button_send_question;
            Button buttonSendQuestion = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonSendQuestion == null) {
                break missingId;
            }

            id = R.id.check_box_anonymous;
            // The view must be an AppCompatCheckBox or a subclass of it; any other type with this
            // id throws ClassCastException here.
            AppCompatCheckBox checkBoxAnonymous = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBoxAnonymous == null) {
                break missingId;
            }

            id = R.id.clapping_view;
            ClappingButton clappingView = (ClappingButton) ViewBindings.findChildViewById(rootView, id);
            if (clappingView == null) {
                break missingId;
            }

            id = R.id.countdown_timer_view;
            CountdownTimerView countdownTimerView = (CountdownTimerView) ViewBindings.findChildViewById(rootView, id);
            if (countdownTimerView == null) {
                break missingId;
            }

            id = R.id.highlighted_question_card;
            // HighlightedQuestionCardView comes from the common package, unlike the views from
            // package o, but it goes through the same cast and null check.
            HighlightedQuestionCardView highlightedQuestionCard =
                    (HighlightedQuestionCardView) ViewBindings.findChildViewById(rootView, id);
            if (highlightedQuestionCard == null) {
                break missingId;
            }

            id = R.id.interactive_container;
            ConstraintLayout interactiveContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (interactiveContainer == null) {
                break missingId;
            }

            id = R.id.live_player_view;
            PlayerControlView livePlayerView = (PlayerControlView) ViewBindings.findChildViewById(rootView, id);
            if (livePlayerView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tap_to_unmute;
            Button tapToUnmute = (Button) ViewBindings.findChildViewById(rootView, id);
            if (tapToUnmute == null) {
                break missingId;
            }

            id = R.id.text_input;
            EditText textInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The field is the androidx.appcompat Toolbar, so a platform android.widget.Toolbar
            // with this id fails the cast.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_of_view;
            Barrier topOfView = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (topOfView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // The cast is to the androidx.viewpager ViewPager, so a view of an unrelated pager
            // class with this id throws ClassCastException.
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.who_is_watching_tv;
            TextView whoIsWatchingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (whoIsWatchingTv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, even though bottom_bar and interactive_container
            // share that type.
            return new FragmentVirtualSessionBinding((ConstraintLayout) rootView, bottomBar,
                    buttonSendQuestion, checkBoxAnonymous, clappingView, countdownTimerView,
                    highlightedQuestionCard, interactiveContainer, livePlayerView, tabLayout,
                    tapToUnmute, textInput, toolbar, topOfView, viewPager, whoIsWatchingTv);
        }
        // Turns the id left by the first failing check into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
