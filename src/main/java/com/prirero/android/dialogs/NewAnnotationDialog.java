/*
 * Shows a dialog for entering annotation text, set up from title, hint and text strings passed in
 * the fragment arguments. onCreateDialog reads the three arguments into fields, creates an
 * AnnotationEditText with the hint and text, and passes it to getDialogBuilder, which subclasses
 * override to add to the builder. Calling create() on the builder supplies the Dialog.
 * getDialogBuilder wraps the edit text in a ScrollView and chains effectTypeIsVoIP with the title,
 * aBM_ with the scroll view, and aBJ_ and aBC_ with ok and cancel handlers. The argument fields
 * must be set before getDialogBuilder runs, because it reads the title field.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import o.AnnotationEditText;
import o.StringsProvider;
import o.getDecoratedBoundsWithMargins;

public class NewAnnotationDialog extends DialogFragment {

    private NewAnnotationListener annotationDialogListener;

    /**
     * These are the argument keys read in onCreateDialog, and a key that is absent yields a null
     * string.
     */
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";

    private String annotationTitleArg;
    private String annotationHintArg;
    private String annotationTextArg;

    public void setNewAnnotationListener(NewAnnotationListener l) {
        annotationDialogListener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments must be non-null here, because a fragment created without arguments makes
        // the first getString call throw.
        Bundle b = getArguments();
        annotationTitleArg = b.getString(ANNOTATION_TITLE_ARG);
        annotationHintArg = b.getString(ANNOTATION_HINT_ARG);
        annotationTextArg = b.getString(ANNOTATION_TEXT_ARG);
        AnnotationEditText editText = new AnnotationEditText(getActivity(), null);
        editText.setHint(annotationHintArg);
        editText.setText(annotationTextArg);
        getDecoratedBoundsWithMargins dialog = getDialogBuilder(editText);
        return dialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    protected getDecoratedBoundsWithMargins getDialogBuilder(AnnotationEditText editText) {
        // The edit text sits inside a MATCH_PARENT ScrollView, so text taller than the dialog can
        // scroll.
        ScrollView scrollView = new ScrollView(getActivity());
        ScrollView.LayoutParams lp = new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
                ScrollView.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(lp);
        scrollView.addView(editText);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (annotationDialogListener != null) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getDecoratedBoundsWithMargins dialog =
                new getDecoratedBoundsWithMargins(getActivity()).effectTypeIsVoIP(annotationTitleArg)
                        .aBM_(scrollView)
                        .aBJ_(StringsProvider.getStrings().getString("general.ok"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (annotationDialogListener != null) {
                                            editText.getText();
                                        }
                                    }
                                })
                        .aBC_(StringsProvider.getStrings()
                                        .getString("general.cancel"),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (annotationDialogListener != null) {
                                        }
                                    }
                                });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // On a retained instance, clearing the dismiss message stops the dialog, destroyed along
        // with the view, from sending a dismiss that would end the retained fragment.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public interface NewAnnotationListener {
    }
}
