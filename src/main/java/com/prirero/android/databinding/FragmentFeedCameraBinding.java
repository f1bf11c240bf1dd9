/*
 * Holds typed references to the views of the fragment_feed_camera layout, built either by
 * inflating that layout or by binding a tree that is already inflated. Both inflate overloads end
 * in bind, which looks up eight required children in a fixed order and stops at the first one that
 * is absent, throwing with that view's resource name. The countdown block is wrapped in its own
 * RecordingCountdownBinding rather than kept as a raw view. The constructor is private and only
 * bind calls it, so every field of a built instance refers to a view that was found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBindings;

import com.prirero.android.R;

public final class FragmentFeedCameraBinding {
    @NonNull
    public final ImageView btnAcceptPreview;

    @NonNull
    public final ImageView btnCapture;

    @NonNull
    public final ImageView btnRejectPreview;

    @NonNull
    public final ImageView btnSwitchCameras;

    /**
     * A nested binding, not a View; its root is the child found under R.id.llRecordingCountdown.
     */
    @NonNull
    public final RecordingCountdownBinding llRecordingCountdown;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvCaptureLabel;

    /**
     * Exposed only through getRoot; bind casts the root to RelativeLayout when it builds the
     * instance, so a root of another class fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    private FragmentFeedCameraBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnAcceptPreview, @NonNull ImageView btnCapture,
            @NonNull ImageView btnRejectPreview, @NonNull ImageView btnSwitchCameras,
            @NonNull RecordingCountdownBinding llRecordingCountdown,
            @NonNull PreviewView previewView, @NonNull ProgressBar progressBar,
            @NonNull TextView tvCaptureLabel) {
        this.rootView = rootView;
        this.btnAcceptPreview = btnAcceptPreview;
        this.btnCapture = btnCapture;
        this.btnRejectPreview = btnRejectPreview;
        this.btnSwitchCameras = btnSwitchCameras;
        this.llRecordingCountdown = llRecordingCountdown;
        this.previewView = previewView;
        this.progressBar = progressBar;
        this.tvCaptureLabel = tvCaptureLabel;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout params during
        // inflation; the addView below does the attaching and dereferences parent, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_feed_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeedCameraBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id reported below.
        int id;
        // Every lookup assigns id before searching, so a break leaves id on the view that failed,
        // and the return at the end of the block means the code after it runs only on a break.
        // Example: if btnAcceptPreview and btnCapture exist but btnRejectPreview does not, the
        // third check breaks with id equal to R.id.btnRejectPreview, and the later views are never
        // searched.
        missingId: {
            id = R.id.btnAcceptPreview;
            // findChildViewById searches the root's descendants but not the root itself, and
            // returns null for a root that is not a ViewGroup, in which case this first check
            // already breaks.
            ImageView btnAcceptPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnAcceptPreview == null) {
                break missingId;
            }

            id = R.id.btnCapture;
            ImageView btnCapture = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnCapture == null) {
                break missingId;
            }

            id = R.id.btnRejectPreview;
            ImageView btnRejectPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnRejectPreview == null) {
                break missingId;
            }

            id = R.id.btnSwitchCameras;
            ImageView btnSwitchCameras = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCameras == null) {
                break missingId;
            }

            id = R.id.llRecordingCountdown;
            View llRecordingCountdown = ViewBindings.findChildViewById(rootView, id);
            if (llRecordingCountdown == null) {
                break missingId;
            }
            // The sub-layout is bound as soon as it is found, so any failure inside
            // RecordingCountdownBinding.bind surfaces before previewView and the later views are
            // looked up.
            RecordingCountdownBinding binding_llRecordingCountdown = RecordingCountdownBinding.bind(llRecordingCountdown);

            id = R.id.previewView;
            PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvCaptureLabel;
            TextView tvCaptureLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCaptureLabel == null) {
                break missingId;
            }

            // The root is cast only here, after all eight lookups have succeeded.
            return new FragmentFeedCameraBinding((RelativeLayout) rootView, btnAcceptPreview,
                    btnCapture, btnRejectPreview, btnSwitchCameras, binding_llRecordingCountdown,
                    previewView, progressBar, tvCaptureLabel);
        }
        // getResourceName turns the numeric id into the package:type/entry form, so the message
        // names the layout id rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
