/*
 * Runs a camera scanning screen from the nav doc's data source. setupViews sets up crosshair
 * visibility, an optional pooled web view panel and the QR code images. CameraPreviewTask swaps in
 * a new CameraSurfaceView, opens the camera in doInBackground, then sizes the preview, adds it and
 * shows it with a circular reveal. runAppearJs and runDisappearJs pass lifecycle scripts to the
 * web view and switch JavaScript on and off. Every member works on the shared ScanViews holder,
 * whose cameraPreview and webView are replaced or filled at runtime, which is why most methods
 * null-check them first.
 */
package app;

import common.Logger;
import common.TemplateRenderer;
import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirero.android.fragments.ActivateScanFragment;
import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.fragments.ScanNavFragment;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.navdoc.WebViewNavDoc;
import com.prirero.android.utils.RenderValues;

import common.BackgroundTask;
import o.CameraSurfaceView;
import o.DeviceUtils;
import o.NavView;
import o.PooledWebView;
import o.WebViewPool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ScanNavPresenter extends NavView<WebViewNavDoc, ScanNavFragment> {
    private static final String TAG = "ScanNavPresenter";
    /**
     * Static, so every presenter instance obtains its web views from the same pool.
     */
    private static WebViewPool webViewFactory = WebViewPool.getInstance();
    /**
     * Set only by setupViews from the camera config's hide_crosshair value. It stays false when
     * that config or value is missing or cannot be read as a boolean.
     */
    public boolean crosshairHidden;
    protected Context context;
    protected ScanViews views;

    /**
     * Rebuilds the camera preview. onSuccess relies on previewSize, which doInBackground fills in,
     * and on the new surface view that onPreExecute creates.
     */
    public final class CameraPreviewTask extends BackgroundTask {
        private Camera.Size previewSize;
        private ScanNavPresenter outer;

        /**
         * The byte argument is ignored; this only delegates to the private constructor.
         */
        public CameraPreviewTask(byte b) {
            this();
        }

        private CameraPreviewTask() {
            outer = ScanNavPresenter.this;
        }

        @Override
        public final void onPreExecute() {
            // An existing preview is first hidden with a shrinking reveal and its camera released,
            // so the old surface does not keep the camera while a new one opens it.
            if (outer.views.cameraPreview != null) {
                ScanNavPresenter.hideWithReveal(outer, outer.views.cameraPreview);
                outer.releaseCamera();
            }
            outer.showLoading();
            // The old preview is detached and a new surface created, but it is not added here. It
            // is added in onSuccess once its pixel size is known, and the MATCH_PARENT params are
            // only a placeholder until then.
            if (outer.views.cameraContainer != null) {
                outer.views.cameraContainer.removeView(outer.views.cameraPreview);
                outer.views.cameraPreview = new CameraSurfaceView(outer.context, null);
                outer.views.cameraPreview.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public final void doInBackground() throws Exception {
            // Opens the camera index that the freshly created preview holds.
            outer.views.cameraPreview.openCamera(outer.views.cameraPreview.cameraIndex);
            // Picks a preview size from the container's measured pixel size. A null result is
            // handled in onSuccess.
            previewSize = outer.views.cameraPreview.choosePreviewSize(outer.views.cameraContainer.getMeasuredWidth(), outer.views.cameraContainer.getMeasuredHeight());
            // Sends message 1 to the fragment's reschedule handler from this background step.
            outer.getFragment().getReschedulePreviewHandler().sendEmptyMessage(1);
        }

        @Override
        public final void onSuccess() {
            // A fragment detached from its activity means the screen is gone, so its views are
            // left untouched.
            if (outer.getFragment().getActivity() == null) {
                return;
            }
            // With no preview size the user gets a toast and the new preview is never added, so
            // the container stays without a camera view.
            if (previewSize == null) {
                Toast.makeText(outer.context, "Impossible to open the camera, please try again!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Exact pixel size from the chosen preview size, e.g. 1280×720, replaces the
            // placeholder MATCH_PARENT params.
            outer.views.cameraPreview.setLayoutParams(new RelativeLayout.LayoutParams(previewSize.width, previewSize.height));
            // INVISIBLE rather than GONE keeps the view in layout so it has real bounds when the
            // reveal reads them.
            outer.views.cameraPreview.setVisibility(View.INVISIBLE);
            // addView throws IllegalStateException for a child that already has a parent, so the
            // preview is detached from any parent first.
            if (outer.views.cameraPreview.getParent() != null) {
                ((ViewGroup) outer.views.cameraPreview.getParent()).removeView(outer.views.cameraPreview);
            }
            // Index 0 draws the preview behind the container's other children, such as the
            // crosshairs.
            outer.views.cameraContainer.addView(outer.views.cameraPreview, 0);
            // The 100 ms delay lets a layout pass give the new preview its bounds before
            // showWithReveal computes centre and radius from them. The progress bar is hidden at
            // the same moment.
            outer.views.cameraPreview.postDelayed(() -> {
                if (outer.getViewHolder().progressBar != null) {
                    outer.getViewHolder().progressBar.setVisibility(View.GONE);
                }
                ScanNavPresenter.showWithReveal(outer, outer.views.cameraPreview);
            }, 100L);
        }
    }

    /**
     * Makes the camera visible and hides the full-screen QR container, unlike
     * toggleCameraContainer, which shows it.
     */
    final void showCameraContainer() {
        views.cameraContainer.setVisibility(View.VISIBLE);
        views.qrContainerScreen.setVisibility(View.GONE);
    }

    /**
     * Views are looked up once from the inflated layout. Only cameraPreview and webView are
     * mutable: the preview task replaces the first and setupViews fills the second.
     */
    public static final class ScanViews extends NavView.ViewHolder {
        public final ViewGroup cameraContainer;
        public CameraSurfaceView cameraPreview;
        public final CrosshairsView cameraCrosshairs;
        public final ViewGroup container;
        public final View root;
        public final ImageView qrCodeImage;
        public final ImageView qrCodeScreenImage;
        public final ViewGroup qrContainer;
        public final ViewGroup qrContainerScreen;
        public final TextView scanText;
        public final ViewGroup webViewContainer;
        public PooledWebView webView;

        public ScanViews(View view) {
            super(view);
            this.container = view.findViewById(com.prirero.android.R.id.container);
            this.cameraContainer = view.findViewById(com.prirero.android.R.id.camera_container);
            this.cameraCrosshairs = view.findViewById(com.prirero.android.R.id.camera_crosshairs);
            this.root = view;
            this.qrCodeImage = view.findViewById(com.prirero.android.R.id.image_qr_code);
            this.qrCodeScreenImage = view.findViewById(com.prirero.android.R.id.image_qr_code_screen);
            this.qrContainer = view.findViewById(com.prirero.android.R.id.qr_container);
            this.qrContainerScreen = view.findViewById(com.prirero.android.R.id.qr_container_screen);
            this.webViewContainer = view.findViewById(com.prirero.android.R.id.scan_webview_container);
            this.scanText = view.findViewById(com.prirero.android.R.id.scan_text);
        }
    }

    /**
     * The context is taken from the fragment's activity at construction, so it is null if the
     * fragment is not attached then.
     */
    public ScanNavPresenter(ScanNavFragment scanNavFragment, WebViewNavDoc webViewNavDoc, View view) {
        super(scanNavFragment, webViewNavDoc, view);
        this.views = new ScanViews(view);
        this.context = getFragment().getActivity();
    }

    public final void setupViews() {
        // An activation scan only gets its translated prompt text. The crosshair, web view and QR
        // setup below are all skipped.
        if (getFragment() instanceof ActivateScanFragment) {
            this.views.scanText.setText(StringLookup.instance().translate("instantiation.scan.text"));
            return;
        }
        DataSource dataSource = navDoc.getDataSource();
        if (dataSource != null && dataSource.getCamera() != null) {
            Boolean hideCrosshair = CouchTyper.toBoolean(dataSource.getCamera().get("hide_crosshair"));
            // A missing or unreadable flag counts as false, so the crosshair stays visible.
            this.crosshairHidden = hideCrosshair != null ? hideCrosshair.booleanValue() : false;
            if (this.crosshairHidden) {
                this.views.cameraCrosshairs.setVisibility(View.GONE);
            }
        }
        // Leaving this block early skips the rest of the web view setup.
        webViewSetup:
        if (!(getFragment() instanceof ActivateScanFragment)) {
            // The data source is read again here; the web view panel is built only when the source
            // reports a web view.
            DataSource dataSource2 = navDoc.getDataSource();
            if (dataSource2 != null && dataSource2.hasWebview()) {
                String webviewSource = dataSource2.getWebviewSource();
                RenderValues renderValues = new RenderValues();
                // The URL and every header key and value are rendered with the same RenderValues.
                // Header values go through String.valueOf, so a null value becomes the text
                // "null".
                String url = TemplateRenderer.render(webviewSource, renderValues);
                Map<String, Object> webviewHeaders = dataSource2.getWebviewHeaders();
                // Headers stay null when the source has no header map.
                Map<String, String> headers = null;
                if (webviewHeaders != null) {
                    headers = new HashMap<>(webviewHeaders.size());
                    for (Map.Entry<String, Object> entry : webviewHeaders.entrySet()) {
                        headers.put(TemplateRenderer.render(entry.getKey(), renderValues), TemplateRenderer.render(String.valueOf(entry.getValue()), renderValues));
                    }
                }
                try {
                    // If obtaining the web view throws, the rest of this block is abandoned.
                    // webView is not assigned, the container keeps its layout visibility, and the
                    // QR setup after the block still runs.
                    this.views.webView = webViewFactory.obtain(getFragment().getActivity(), url, headers, navDoc.isNoCache(), com.prirero.android.R.id.scan_webview_container);
                } catch (RuntimeException unused) {
                    break webViewSetup;
                }
                // A phone-specific height wins, with the general web view height as the fallback.
                String webviewHeightPhone = dataSource2.getWebviewHeightPhone();
                if (webviewHeightPhone == null) {
                    webviewHeightPhone = dataSource2.getWebviewHeight();
                }
                if (webviewHeightPhone != null) {
                    String trim = webviewHeightPhone.trim();
                    // A "pt" value has its number passed through dpToPx, e.g. "120pt" gives
                    // dpToPx(120), and the result becomes the container height. An unparseable
                    // number leaves the height unchanged.
                    if (trim.endsWith("pt")) {
                        Number points = CouchTyper.toFloat(trim.substring(0, trim.length() - 2));
                        if (points != null) {
                            int height = (int) DeviceUtils.dpToPx(points.floatValue());
                            ViewGroup.LayoutParams layoutParams = this.views.webViewContainer.getLayoutParams();
                            layoutParams.height = height;
                            this.views.webViewContainer.setLayoutParams(layoutParams);
                        }
                    } else if (trim.endsWith("%")) {
                        // A percent value is applied once the outer container has been measured,
                        // e.g. "25%" of a 1600 px container gives 400 px. Values without a "pt" or
                        // "%" suffix are ignored.
                        final Float percent = CouchTyper.toFloat(trim.substring(0, trim.length() - 1));
                        if (percent != null) {
                            ViewMeasurer.whenMeasured(this.views.container, containerHeight -> {
                                int newHeight = (int) (containerHeight * (percent.floatValue() / 100.0F));
                                ViewGroup.LayoutParams layoutParams2 = this.views.webViewContainer.getLayoutParams();
                                layoutParams2.height = newHeight;
                                this.views.webViewContainer.setLayoutParams(layoutParams2);
                            });
                        }
                    }
                }
                String webviewPosition = dataSource2.getWebviewPosition();
                // For "bottom" in any letter case, the container is re-added as the root's last
                // child, so it draws over its siblings, and its alignment rule is swapped from top
                // to bottom. This assumes the root is a ViewGroup with RelativeLayout params.
                if (webviewPosition != null && webviewPosition.equalsIgnoreCase("bottom")) {
                    ((ViewGroup) this.views.root).removeView(this.views.webViewContainer);
                    ((ViewGroup) this.views.root).addView(this.views.webViewContainer);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.views.webViewContainer.getLayoutParams();
                    layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    this.views.webViewContainer.setLayoutParams(layoutParams2);
                }
                // Scrolling is turned off unless scroll_enabled is present and reads as true. Both
                // scroll bars are hidden and touches go to NoScrollTouchListener.
                Object scrollEnabled = navDoc.getDataSource().getWebview().get("scroll_enabled");
                if (scrollEnabled == null || !CouchTyper.toBoolean(scrollEnabled)) {
                    this.views.webView.setVerticalScrollBarEnabled(false);
                    this.views.webView.setHorizontalScrollBarEnabled(false);
                    this.views.webView.setOnTouchListener(new NoScrollTouchListener());
                }
                // The web view is added to its container only after it is fully configured, and
                // the container is then shown.
                this.views.webViewContainer.addView(this.views.webView);
                this.views.webViewContainer.setVisibility(View.VISIBLE);
            } else {
                // With no web view configured, the container is removed from layout.
                this.views.webViewContainer.setVisibility(View.GONE);
            }
        }
        DataSource dataSource3 = navDoc.getDataSource();
        // The QR task runs whenever the source has a QR code. The image click handlers are
        // attached only on devices with a camera, so elsewhere the images do nothing when tapped.
        if (dataSource3 != null && dataSource3.hasQRCode()) {
            if (DeviceUtils.hasCamera(getFragment().getActivity())) {
                this.views.qrCodeImage.setOnClickListener(new QrCodeClickListener(this));
                this.views.qrCodeScreenImage.setOnClickListener(new QrCodeScreenClickListener(this));
            }
            new QrCodeTask(this, dataSource3).execute(new Void[0]);
            // Returning here keeps the QR container visible. It is hidden only on the path without
            // a QR code.
            return;
        }
        this.views.qrContainer.setVisibility(View.GONE);
    }

    @Override
    public final NavView.ViewHolder getViewHolder() {
        return this.views;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Theming is still applied by the base class; this only logs that this screen was not
        // expected to use theming.
        Logger.log(TAG, "Trying to use theming, but expected no theming for : " + getClass().getSimpleName());
    }

    @Override
    public final void clearReferences() {
        super.clearReferences();
    }

    /**
     * Does nothing until setupViews has attached a web view.
     */
    public final void runAppearJs() {
        if (this.views.webView == null) {
            return;
        }
        // JavaScript is switched back on here because runDisappearJs turns it off.
        this.views.webView.getSettings().setJavaScriptEnabled(true);
        String onLoadJs = navDoc.getOnLoadJs();
        String willAppearJs = navDoc.getWillAppearJs();
        String didAppearJs = navDoc.getDidAppearJs();
        // The three appear scripts are handed to the web view rather than run here.
        this.views.webView.setOnLoadJs(onLoadJs);
        this.views.webView.setWillAppearJs(willAppearJs);
        this.views.webView.setDidAppearJs(didAppearJs);
        Object[] args = new Object[1];
        // Two dispatch calls are made on the web view in order, and the second runs only when the
        // first returns true.
        if (((Boolean) PooledWebView.dispatch(args, -21016614, 21016617, System.identityHashCode(args[0] = this.views.webView))).booleanValue()) {
            Object[] args2 = new Object[1];
            PooledWebView.dispatch(args2, -533573925, 533573926, System.identityHashCode(args2[0] = this.views.webView));
        }
    }

    public final void runDisappearJs() {
        if (this.views.webView == null) {
            return;
        }
        // Each disappear script is evaluated only if present, with the will-disappear script
        // first.
        String willDisappearJs = navDoc.getWillDisappearJs();
        String didDisappearJs = navDoc.getDidDisappearJs();
        if (willDisappearJs != null) {
            this.views.webView.evaluateJs(willDisappearJs);
        }
        if (didDisappearJs != null) {
            this.views.webView.evaluateJs(didDisappearJs);
        }
        // JavaScript is disabled only after both scripts have been submitted.
        this.views.webView.getSettings().setJavaScriptEnabled(false);
    }

    public final void hideCrosshair() {
        this.views.cameraCrosshairs.setVisibility(View.GONE);
    }

    public final void showCrosshair() {
        this.views.cameraCrosshairs.setVisibility(View.VISIBLE);
    }

    public final void flashCrosshair(String themeKey, Object duration) {
        // The colour comes from the given key in the current theme's settings for this nav doc,
        // with green as the fallback when none is found.
        int color = themeHelper.parseColor(themeHelper.currentTheme().getNav(navDoc).path(themeKey).asText(null), Color.GREEN);
        // Duration is read in seconds with a default of 5, e.g. "3" gives 3000 ms before message 0
        // reaches the crosshair's reset handler.
        long durationSeconds = CouchTyper.toLong(duration, 5L);
        CrosshairsView crosshairs = this.views.cameraCrosshairs;
        crosshairs.paint.setColor(color);
        // invalidate makes the crosshair redraw in the new paint colour right away.
        crosshairs.invalidate();
        crosshairs.resetHandler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(durationSeconds));
    }

    /**
     * Title and message come from localize and the button text from the shared string lookup. The
     * dialog is shown through the parent fragment manager under the tag "nocamera".
     */
    public final void showNoCameraDialog() {
        StringLookup strings = StringLookup.instance();
        String title = localize("camera.required");
        String message = localize("camera.scan_requires_camera");
        String ok = strings.translate("general.ok");
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setTitle(title);
        alertDialogFragment.setMessage(message);
        alertDialogFragment.setSingleButton(ok);
        alertDialogFragment.show(getFragment().getParentFragmentManager(), "nocamera");
    }

    /**
     * Safe to call before any preview exists. It releases the camera held by the current surface
     * only.
     */
    public final void releaseCamera() {
        if (this.views.cameraPreview == null) {
            return;
        }
        this.views.cameraPreview.releaseCamera();
    }

    public final PooledWebView getWebView() {
        return this.views.webView;
    }

    /**
     * Has no effect until a preview surface exists; each call passes the callback on as a one-shot
     * callback.
     */
    public final void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (this.views.cameraPreview != null) {
            this.views.cameraPreview.setOneShotPreviewCallback(previewCallback);
        }
    }

    public final void setCameraVisible(boolean visible) {
        this.views.cameraContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setUrlRequestedListener(PooledWebView.UrlListener onUrlRequestedListener) {
        if (this.views.webView != null) {
            this.views.webView.setOnUrlRequestedListener(onUrlRequestedListener);
        }
    }

    public final void activateWebView() {
        if (this.views.webView != null) {
            this.views.webView.setActive(true);
        }
    }

    public final void deactivateWebView() {
        if (this.views.webView != null) {
            this.views.webView.setActive(false);
        }
    }

    /**
     * Flips the camera between shown and removed, but always shows the full-screen QR container,
     * whichever way the camera goes.
     */
    final void toggleCameraContainer() {
        boolean hidden = this.views.cameraContainer.getVisibility() == View.GONE;
        this.views.cameraContainer.setVisibility(hidden ? View.VISIBLE : View.GONE);
        this.views.qrContainerScreen.setVisibility(View.VISIBLE);
    }

    static boolean isMoveEvent(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    // Hides the view with a circular reveal shrinking towards its centre.
    static void hideWithReveal(ScanNavPresenter presenter, View view) {
        // The reveal centre is the midpoint of the view's left/right and top/bottom edges. The
        // radius starts at the larger side and shrinks to 0 over 600 ms, e.g. bounds 0..1080 ×
        // 0..1920 give centre (540, 960) and radius 1920.
        if (view != null) {
            // RevealHideListener receives the animator callbacks for this view.
            RevealHideListener listener = new RevealHideListener(presenter, view);
            try {
                Animator animator = ViewAnimationUtils.createCircularReveal(view,
                        (view.getLeft() + view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2,
                        Math.max(view.getWidth(), view.getHeight()), 0.0F);
                animator.setDuration(600L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(listener);
                animator.start();
            } catch (IllegalStateException e) {
                // If the animator cannot start, the failure is logged and the view is left as it
                // was.
                Logger.dispatch(new Object[]{TAG, "Unable to start animation", e}, 543513225, -543513225, (int) System.currentTimeMillis());
            }
        }
    }

    // Shows the view with a circular reveal growing from its centre, or directly when it is not attached.
    static void showWithReveal(ScanNavPresenter presenter, View view) {
        if (view != null) {
            try {
                // The centre and radius are computed the same way as in hideWithReveal, but the
                // circle grows from 0 to the radius over 400 ms.
                int centerX = (view.getLeft() + view.getRight()) / 2;
                int centerY = (view.getTop() + view.getBottom()) / 2;
                int radius = Math.max(view.getWidth(), view.getHeight());
                RevealShowListener listener = new RevealShowListener(presenter, view);
                // A circular reveal cannot start on a view that is not attached to a window, so
                // such a view is simply made visible with no animation.
                if (view.isAttachedToWindow()) {
                    Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0.0F, radius);
                    animator.setDuration(400L);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addListener(listener);
                    animator.start();
                    return;
                }
                view.setVisibility(View.VISIBLE);
            } catch (IllegalStateException e) {
                // If the animation cannot start, the failure is logged and the view stays in its
                // current visibility.
                Logger.dispatch(new Object[]{TAG, "Unable to start animation", e}, 543513225, -543513225, (int) System.currentTimeMillis());
            }
        }
    }
}
