/*
 * Shows a media item chosen by the launching intent. onCreate reads the media URI and a
 * video-playback flag from the intent. onStart builds a gallery view or a web view to match the
 * URI's type and inserts it into the root layout. The activity is its own MediaViewListener, so a
 * loaded callback hides the spinner and an error callback closes the activity. The mediaView field
 * is the shared state: it stops onStart from rebuilding after a restart and tells onDestroy what
 * to tear down.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pspdfkit.R;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * An Activity that displays a dialog over the PDF document and presents a web view, a gallery or a YouTube video inside it.
 */
public class MediaDialogActivity extends Activity implements MediaViewListener {

    /**
     * onStart switches on its ProtoBufTypeBuilder field to pick a view and uses
     * findIgnoreUnknownProperties as the gallery or page URL.
     */
    private MediaUri mediaUri;
    /**
     * Null until onStart first builds a view; while non-null, later onStart calls return early,
     * and onDestroy resets it.
     */
    private View mediaView;
    /**
     * If the intent lacks the extra this is false, and YouTube media then closes the activity
     * instead of loading.
     */
    private boolean videoPlaybackEnabled;

    private RelativeLayout rootLayout;
    private ProgressBar loadingProgress;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pspdf__media_dialog);

        mediaUri = getIntent().getParcelableExtra("PSPDFKit.MediaURI");
        videoPlaybackEnabled = getIntent().getBooleanExtra("PSPDFKit.VideoPlaybackEnabled", false);

        rootLayout = findViewById(R.id.pspdf__media_dialog_root);
        loadingProgress = findViewById(R.id.pspdf__loading_progress);
    }

    @Override protected void onDestroy() {
        // Only a MediaWebView is destroyed explicitly; a gallery view is simply dropped with the
        // reference.
        if (mediaView instanceof MediaWebView) {
            ((MediaWebView) mediaView).destroy();
        }
        mediaView = null;

        super.onDestroy();
    }

    @Override protected void onStart() {
        super.onStart();
        // onStart runs again each time a stopped activity restarts, so an existing view is kept
        // rather than a second one being built and added.
        if (mediaView != null) {
            return;
        }

        switch (mediaUri.ProtoBufTypeBuilder) {
            case GALLERY: {
                MediaGalleryView galleryView = new MediaGalleryView(MediaDialogActivity.this);
                galleryView.setMediaViewListener(this);
                String url = mediaUri.findIgnoreUnknownProperties;
                InputStream stream = null;
                try {
                    // Gallery descriptions are read either from the app assets or from a local file.
                    if (url.startsWith("localhost/")) {
                        String assetPath = url.replace("localhost/", "");
                        stream = galleryView.context.getAssets().open(assetPath);
                    } else if (url.startsWith("file://")) {
                        String path = Uri.parse(url).getPath();
                        if (path != null) {
                            File file = new File(path);
                            stream = new FileInputStream(file);
                        }
                    }
                    if (stream != null) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                        java.lang.StringBuilder builder = new java.lang.StringBuilder();
                        // Lines are joined without their line breaks, and the result is handed to
                        // parseItems as one string.
                        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                            builder.append(line);
                        }
                        reader.close();
                        galleryView.setAdapter(galleryView.new GalleryAdapter(MediaGalleryView.parseItems(builder.toString())));
                        // The listener is this activity, so success hides the spinner, and any
                        // failure below, including a JSON parse error, finishes the activity.
                        MediaViewListener listener = galleryView.mediaViewListener;
                        if (listener != null) {
                            listener.onMediaLoaded();
                        }
                    } else {
                        MediaViewListener listener = galleryView.mediaViewListener;
                        if (listener != null) {
                            listener.onMediaError();
                        }
                    }
                } catch (IOException | JSONException e) {
                    MediaViewListener listener = galleryView.mediaViewListener;
                    if (listener != null) {
                        listener.onMediaError();
                    }
                } finally {
                    com.pspdfkit.internal.jq.a(stream);
                }
                // This is assigned even after an error. finish() does not end this method, so the
                // view is still added below.
                mediaView = galleryView;
                break;
            }
            case VIDEO_YOUTUBE: {
                // With playback disabled, the activity closes before any view is created.
                if (!videoPlaybackEnabled) {
                    finish();
                    return;
                }
                // Falls through: YouTube videos are shown in the web view.
            }
            case WEB: {
                try {
                    MediaWebView webViewFragment = new MediaWebView(this);
                    String url = mediaUri.findIgnoreUnknownProperties;
                    webViewFragment.loadUrl(!url.startsWith("http://") && !url.startsWith("https://") ? "http://" + url : url);
                    webViewFragment.setMediaViewListener(this);
                    mediaView = webViewFragment;
                } catch (Throwable t) {
                    PdfLog.w("PSPDFKit.ActionResolver", t, "Can't initialize WebView for media display.");
                    finish();
                    return;
                }
                break;
            }
            // Other media types get no view, so the activity closes.
            default: {
                finish();
                return;
            }
        }

        if (mediaView != null) {
            mediaView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Index 0 makes the media view the first child, so the layout's own children, drawn
            // after it, stay on top of it.
            rootLayout.addView(mediaView, 0);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override public final void onMediaLoaded() {
        // The media view calls this once its content is ready, and the spinner stays hidden from
        // then on.
        loadingProgress.setVisibility(View.GONE);
    }

    @Override public final void onMediaError() {
        finish();
    }
}
