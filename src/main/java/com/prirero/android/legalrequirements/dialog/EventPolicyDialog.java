/*
 * Shows a non-cancelable dialog that lists the legal requirements passed as a serialized argument,
 * followed by a bottom bar with cancel and OK buttons. Checkbox clicks reported by
 * PrireRoPolicyCreator re-evaluate whether every requirement is accepted and enable or disable OK.
 * When OK is pressed with everything accepted, the dialog stores the accepted ids through the
 * legal requirements manager, notifies the listener and dismisses; otherwise it shows a translated
 * toast. The listener lives only in a field set by newInstance, so it is not restored when the
 * framework recreates the fragment.
 */
package com.prirero.android.legalrequirements.dialog;

import app.StringLookup;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import o.ViewNameProvider;

public class EventPolicyDialog extends DialogFragment implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener, ViewNameProvider {

    /**
     * Callers put a serializable ArrayList of LegalRequirement under this key; newInstance does
     * not set it.
     */
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";

    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();
    private Button cancelButton;
    private Button okButton;
    private LinearLayout prireRoPolicyLayout;
    private PolicyDialogListener policyDialogListener;
    private final StringLookup translator = app.Injection.INSTANCE.trHelper();

    /**
     * Only attaches the listener, so the caller still has to supply arguments under
     * LEGAL_REQUIREMENTS_ARG before showing the dialog.
     */
    public static EventPolicyDialog newInstance(PolicyDialogListener listener) {

        EventPolicyDialog eventPolicyDialog = new EventPolicyDialog();

        eventPolicyDialog.setPolicyDialogListener(listener);

        return eventPolicyDialog;
    }

    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);

        // Without arguments the empty default list stays, and OK then counts as all accepted.
        if (getArguments() != null) {
            legalRequirements = (ArrayList<LegalRequirement>) getArguments().getSerializable(LEGAL_REQUIREMENTS_ARG);
        }

        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {

            // setCancelable(false) does not cover this override, so Back still dismisses the
            // dialog, without notifying the listener.
            @Override
            public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.event_policy_dialog, container, false);

        // This must run first, because it assigns prireRoPolicyLayout, which the next two steps
        // use.
        createPrireRoPolicyViewIfNecessary();

        ScrollView prireRoPolicyContainer = view.findViewById(R.id.policy_container);

        prireRoPolicyLayout.addView(initBottomBar());
        prireRoPolicyContainer.addView(prireRoPolicyLayout);

        // This must come after initBottomBar, which assigns both buttons; calling it earlier would
        // dereference null fields.
        initListeners();

        return view;
    }

    private void initListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acceptance is checked again here, so ids are stored and the listener notified
                // only when every requirement is accepted, whatever the button's enabled state.
                if (areAllPrireRoPolicesAccepted()) {

                    // The ids are stored before the listener is notified, so the manager already
                    // holds them when onAllPoliciesAccepted runs.
                    storeEventLegalRequirementsAcceptedIds();

                    if (policyDialogListener != null) {
                        policyDialogListener.onAllPoliciesAccepted();
                    }

                    dismiss();
                } else {
                    Toast.makeText(getActivity(), translator.translate("login.legal_requirements.error"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Keeps only accepted requirements and maps them to ids; for example, a accepted and b not
     * accepted gives {a}. The HashSet drops duplicate ids.
     */
    private void storeEventLegalRequirementsAcceptedIds() {
        // Collect the ids of the accepted requirements
        List<String> ids = SequencesKt.toList(SequencesKt.map(
                SequencesKt.filter(CollectionsKt.asSequence(legalRequirements), requirement -> requirement.isAccepted),
                requirement -> requirement.id));

        app.Injection.INSTANCE.getLegalRequirementsManager().storeEventLegalRequirementsAcceptedIds(new HashSet<>(ids));
    }

    private void createPrireRoPolicyViewIfNecessary() {
        if (hasPrireRoPolicies()) {
            // The hosting activity must be a PrireRoActivity, or this cast throws
            // ClassCastException.
            final PrireRoPolicyCreator prireRoPolicyCreator = new PrireRoPolicyCreator((PrireRoActivity) getActivity(), this);

            prireRoPolicyLayout = (LinearLayout) prireRoPolicyCreator.createPrireRoPolicyView(legalRequirements);
        } else {
            // An empty vertical layout is used so the bottom bar still has a container to join.
            prireRoPolicyLayout = new LinearLayout(getActivity());
            prireRoPolicyLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private View initBottomBar() {
        // The layout is inflated with a null parent, so its root's XML layout params are not
        // applied when it is added to prireRoPolicyLayout.
        View bottomBarLayout = getLayoutInflater().inflate(R.layout.event_policy_dialog_bottom_bar, null);

        this.cancelButton = bottomBarLayout.findViewById(R.id.cancel_button);
        this.cancelButton.setText(translator.translate("general.cancel"));
        okButton = bottomBarLayout.findViewById(R.id.ok_button);

        return bottomBarLayout;
    }

    private boolean hasPrireRoPolicies() {
        return legalRequirements != null && legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        if (areAllPrireRoPolicesAccepted()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    /**
     * Returns true for an empty list, and once any requirement is unaccepted the flag stays false;
     * for example, accepted, not, accepted gives false.
     */
    private boolean areAllPrireRoPolicesAccepted() {
        boolean accepted = true;
        for (LegalRequirement legalRequirement : legalRequirements) {
            if (!legalRequirement.isAccepted || !accepted) {
                accepted = false;
            }
        }
        return accepted;
    }

    @Override
    public void onDestroy() {
        // Clears the listener so the caller is not referenced after the fragment is gone.
        setPolicyDialogListener(null);
        super.onDestroy();
    }

    @Override
    public String getViewName() {
        return "policy-dialog";
    }

    public interface PolicyDialogListener {
        void onAllPoliciesAccepted();
    }
}
