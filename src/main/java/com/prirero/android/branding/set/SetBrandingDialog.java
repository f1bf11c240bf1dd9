/*
 * A non-cancelable dialog fragment that acts as the view for a branding presenter. The default
 * constructor builds a BrandingPresenterImpl around this dialog. onCreateView finds the widgets,
 * wires the OK and Cancel buttons, then tells the presenter the view exists. OK reads the typed
 * text and hands it, with the registered listener, to the presenter. The presenter then drives the
 * dialog back through the show, hide, enable and disable methods, most of which post their change
 * to the UI thread.
 */
package com.prirero.android.branding.set;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import shared.BrandingContract;
import shared.BrandingPresenterImpl;
import shared.InputEditText;

public class SetBrandingDialog extends DialogFragment implements BrandingContract.View {

  private TextView subtitleTextView;
  private InputEditText brandingTextInputEditText;
  private ProgressBar progressBar;
  private Button okButton;
  private Button cancelButton;

  private BrandingContract.Presenter userActionListener;
  /**
   * Handed to the presenter on every confirm; if registerBrandingViewListener was never called,
   * the presenter receives null.
   */
  private BrandingContract.View.Listener brandingViewListener;

  public SetBrandingDialog() {
    userActionListener = new BrandingPresenterImpl(this);
  }

  public static SetBrandingDialog newInstance() {
    return new SetBrandingDialog();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
  }

  @Override public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    android.view.View view = inflater.inflate(R.layout.set_branding_dialog, container, false);

    subtitleTextView = (TextView) view.findViewById(R.id.subtitleTextView);
    brandingTextInputEditText = (InputEditText) view.findViewById(R.id.brandingTextInputEditText);
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    okButton = (Button) view.findViewById(R.id.ok);
    cancelButton = (Button) view.findViewById(R.id.cancel);

    // Must come after the findViewById calls above, because it dereferences okButton and
    // cancelButton.
    initListeners();

    // Back presses and outside taps do not dismiss the dialog, so closing goes through the
    // presenter's closeView.
    setCancelable(false);

    // Called last, once every widget field is assigned, so any view method the presenter calls
    // from here finds its fields set.
    userActionListener.onViewCreated();

    return view;
  }

  private void initListeners() {
    okButton.setOnClickListener(v -> this.confirm());
    cancelButton.setOnClickListener(v -> this.cancel());
  }

  public void confirm() {
    // The text is passed on exactly as typed, with no trimming or checks in this class.
    String branding = brandingTextInputEditText.getText().toString();

    userActionListener.onConfirm(branding, brandingViewListener);
  }

  public void cancel() {
    userActionListener.onCancel();
  }

  @Override public void setTitle(String title) {
    // Unlike the methods below, this and setSubtitle touch views directly rather than via
    // runOnUiThread, so they must be called on the UI thread.
    getDialog().setTitle(title);
  }

  @Override public void setSubtitle(String subtitle) {
    subtitleTextView.setText(subtitle);
  }

  public void registerBrandingViewListener(BrandingContract.View.Listener listener) {
    this.brandingViewListener = listener;
  }

  @Override public void showToastMessage(String message) {
    // Posting through runOnUiThread lets these methods be called from any thread, but each one
    // needs the fragment attached, since it dereferences getActivity().
    getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
  }

  @Override public void closeView() {
    dismiss();
  }

  @Override public void showInputText() {
    getActivity().runOnUiThread(() -> brandingTextInputEditText.setVisibility(android.view.View.VISIBLE));
  }

  @Override public void hideInputText() {
    getActivity().runOnUiThread(() -> brandingTextInputEditText.setVisibility(android.view.View.GONE));
  }

  @Override public void showProgressBar() {
    getActivity().runOnUiThread(() -> progressBar.setVisibility(android.view.View.VISIBLE));
  }

  @Override public void hideProgressBar() {
    getActivity().runOnUiThread(() -> progressBar.setVisibility(android.view.View.GONE));

  }

  @Override public void disableButtons() {
    getActivity().runOnUiThread(() -> {
      okButton.setEnabled(false);
      cancelButton.setEnabled(false);
    });
  }

  @Override public void enableButtons() {
    getActivity().runOnUiThread(() -> {
      okButton.setEnabled(true);
      cancelButton.setEnabled(true);
    });
  }

  /**
   * For testing purposes.
   */
  public static SetBrandingDialog newInstanceForTesting(BrandingContract.Presenter userActionListener) {
    return new SetBrandingDialog(userActionListener);
  }

  /**
   * For testing purposes.
   */
  public SetBrandingDialog(BrandingContract.Presenter userActionListener) {
    // Bypasses the default constructor, so no BrandingPresenterImpl is created and the given
    // presenter is used as is.
    this.userActionListener = userActionListener;
  }
}
