/*
 * Builds typed references to the views of the digit_layout resource. The inflate overloads create
 * the layout's root and hand it to bind. bind looks up the six digit TextViews and the EditText
 * below that root in a fixed order and throws on the first one it cannot find. The object only
 * holds the views it was given and keeps no other state, so separate inflations each get their own
 * binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

/**
 * The views of digit_layout: six boxes that show a code's digits, and the hidden field that takes
 * them.
 */
public final class DigitLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView digit0;

    @NonNull
    public final TextView digit1;

    @NonNull
    public final TextView digit2;

    @NonNull
    public final TextView digit3;

    @NonNull
    public final TextView digit4;

    @NonNull
    public final TextView digit5;

    @NonNull
    public final EditText hiddenDigitText;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * has returned a non-null view.
     */
    private DigitLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView digit0,
            @NonNull TextView digit1,
            @NonNull TextView digit2,
            @NonNull TextView digit3,
            @NonNull TextView digit4,
            @NonNull TextView digit5,
            @NonNull EditText hiddenDigitText) {
        this.rootView = rootView;
        this.digit0 = digit0;
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.hiddenDigitText = hiddenDigitText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DigitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root gets no layout params from a
        // container and stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DigitLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent instead of this layout's root, and bind needs the root. The
        // parent is still passed so the root's layout params are built for it.
        View root = inflater.inflate(R.layout.digit_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DigitLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup, so a null result breaks out with id holding
            // exactly the missing view's id. For example, if digit3 is absent, digit0 to digit2
            // are found, id is R.id.digit3, and the lookups of digit4, digit5 and the hidden field
            // never run.
            id = R.id.digit0;
            TextView digit0 = ViewBindings.findChildViewById(rootView, id);
            if (digit0 == null) {
                break missingId;
            }

            id = R.id.digit1;
            TextView digit1 = ViewBindings.findChildViewById(rootView, id);
            if (digit1 == null) {
                break missingId;
            }

            id = R.id.digit2;
            TextView digit2 = ViewBindings.findChildViewById(rootView, id);
            if (digit2 == null) {
                break missingId;
            }

            id = R.id.digit3;
            TextView digit3 = ViewBindings.findChildViewById(rootView, id);
            if (digit3 == null) {
                break missingId;
            }

            id = R.id.digit4;
            TextView digit4 = ViewBindings.findChildViewById(rootView, id);
            if (digit4 == null) {
                break missingId;
            }

            id = R.id.digit5;
            TextView digit5 = ViewBindings.findChildViewById(rootView, id);
            if (digit5 == null) {
                break missingId;
            }

            id = R.id.hidden_digit_text;
            EditText hiddenDigitText = ViewBindings.findChildViewById(rootView, id);
            if (hiddenDigitText == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a root of another type throws
            // ClassCastException here, after all seven children were found.
            return new DigitLayoutBinding((LinearLayout) rootView, digit0, digit1, digit2, digit3,
                    digit4, digit5, hiddenDigitText);
        }
        // getResourceName returns the full "package:type/entry" name, so in the digit3 example the
        // message ends with id/digit3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
