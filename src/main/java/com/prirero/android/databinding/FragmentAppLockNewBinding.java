/*
 * Gathers the views of the fragment_app_lock_new layout into one object of typed public fields, so
 * callers avoid repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required descendant by id, casts it and hands everything to the private
 * constructor. The first absent id ends the search with a NullPointerException naming it. After
 * that an instance only holds references and never searches again.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;

public final class FragmentAppLockNewBinding implements ViewBinding {
    /**
     * The view given to bind, exposed through getRoot; it is the same object as coordinator.
     */
    private final FrameLayout rootView;

    public final View blink;

    public final RelativeLayout bottom;

    public final LinearLayout contentLayout;

    /**
     * Not looked up: this is the root itself, so it can never be the view reported as missing.
     */
    public final FrameLayout coordinator;

    public final View dial;

    public final View dialBackground;

    public final View knob;

    public final FrameLayout lockCircle;

    public final TextView lockDescription;

    public final TextView lockTitle;

    public final TextInputEditText password;

    public final TextInputEditText passwordConfirm;

    public final TextInputLayout passwordConfirmTextInputLayout;

    public final TextInputLayout passwordTextInputLayout;

    public final RelativeLayout top;

    /**
     * Private, so bind is the only way to get an instance; the arguments are stored unchecked
     * because bind has already rejected nulls.
     */
    private FragmentAppLockNewBinding(FrameLayout rootView, View blink,
            RelativeLayout bottom, LinearLayout contentLayout,
            FrameLayout coordinator, View dial, View dialBackground,
            View knob, FrameLayout lockCircle, TextView lockDescription,
            TextView lockTitle, TextInputEditText password,
            TextInputEditText passwordConfirm,
            TextInputLayout passwordConfirmTextInputLayout,
            TextInputLayout passwordTextInputLayout, RelativeLayout top) {
        this.rootView = rootView;
        this.blink = blink;
        this.bottom = bottom;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.dial = dial;
        this.dialBackground = dialBackground;
        this.knob = knob;
        this.lockCircle = lockCircle;
        this.lockDescription = lockDescription;
        this.lockTitle = lockTitle;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
        this.passwordTextInputLayout = passwordTextInputLayout;
        this.top = top;
    }

    /**
     * Narrows the return type to FrameLayout, while the ViewBinding interface promises only a
     * View.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no layout parameters from a container and stays detached;
     * the caller must add it to a view tree.
     */
    public static FragmentAppLockNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAppLockNewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching is wanted, so the inflater returns the layout's root
        // rather than parent; parent only supplies layout parameters. If attachToParent is true,
        // parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.fragment_app_lock_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only a FrameLayout root passes the cast at coordinator. A found view of the wrong class
     * fails its cast with ClassCastException and is not reported as missing.
     */
    public static FragmentAppLockNewBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each break follows an assignment to id, and the block ends in a return, so the code
        // after it runs only for a missing view and always with id set.
        missingId: {
            id = R.id.blink;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when nothing carries the id.
            View blink = ViewBindings.findChildViewById(rootView, id);
            if (blink == null) {
                break missingId;
            }

            // The order of checks decides what is reported. If both bottom and knob are absent,
            // the search stops here and the message names bottom.
            id = R.id.bottom;
            RelativeLayout bottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // A root of another class throws ClassCastException here, only after blink, bottom and
            // contentLayout were found.
            FrameLayout coordinator = (FrameLayout) rootView;

            id = R.id.dial;
            View dial = ViewBindings.findChildViewById(rootView, id);
            if (dial == null) {
                break missingId;
            }

            id = R.id.dialBackground;
            View dialBackground = ViewBindings.findChildViewById(rootView, id);
            if (dialBackground == null) {
                break missingId;
            }

            id = R.id.knob;
            View knob = ViewBindings.findChildViewById(rootView, id);
            if (knob == null) {
                break missingId;
            }

            id = R.id.lockCircle;
            FrameLayout lockCircle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (lockCircle == null) {
                break missingId;
            }

            id = R.id.lock_description;
            TextView lockDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lockDescription == null) {
                break missingId;
            }

            id = R.id.lock_title;
            TextView lockTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lockTitle == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_confirm;
            TextInputEditText passwordConfirm = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirm == null) {
                break missingId;
            }

            id = R.id.passwordConfirmTextInputLayout;
            TextInputLayout passwordConfirmTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmTextInputLayout == null) {
                break missingId;
            }

            id = R.id.passwordTextInputLayout;
            TextInputLayout passwordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordTextInputLayout == null) {
                break missingId;
            }

            id = R.id.top;
            RelativeLayout top = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            return new FragmentAppLockNewBinding((FrameLayout) rootView, blink, bottom, contentLayout,
                    coordinator, dial, dialBackground, knob, lockCircle, lockDescription, lockTitle,
                    password, passwordConfirm, passwordConfirmTextInputLayout,
                    passwordTextInputLayout, top);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
