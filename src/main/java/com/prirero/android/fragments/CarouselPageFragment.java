/*
 * Shows one carousel page: an image with a title and three captions (top, golden and bottom), all
 * read from the fragment arguments in onCreateView. Directives stored through setDirectives before
 * the view is created theme the text views and set caption alignment. Once the image has loaded,
 * the golden caption is placed relative to the image height. showData and hideData toggle only the
 * views that have text, and addOnTapAction wires an image tap to the owning NavFragment's
 * LastPageTap events.
 */
package com.prirero.android.fragments;

import common.Logger;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.R;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import o.ImageLoader;

public class CarouselPageFragment extends Fragment {

    protected static final String TAG = CarouselPageFragment.class.getSimpleName();
    /**
     * Read only in onCreateView, so directives set after the view exists are not applied until the
     * view is recreated.
     */
    private JsonNode mDirectives;

    ImageView imageView;
    private TextView title;
    private TextView captionTop;
    TextView captionGolden;
    private TextView captionBottom;

    private String imgPath;
    private String imageTitle;
    private String imageCaptionTop;
    String imageCaptionGolden;
    private String imageCaptionBottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_carousel_page, container, false);

        imageView = rootView.findViewById(R.id.image);

        title = rootView.findViewById(R.id.title);
        captionTop = rootView.findViewById(R.id.caption_top);
        captionGolden = rootView.findViewById(R.id.caption_golden);
        captionBottom = rootView.findViewById(R.id.caption_bottom);

        // getArguments() must be non-null. A missing key gives null, which the empty checks below
        // treat as no text.
        imageTitle = getArguments().getString("title");
        imageCaptionTop = getArguments().getString("caption_top");
        imageCaptionGolden = getArguments().getString("caption_golden");
        imageCaptionBottom = getArguments().getString("caption_bottom");
        imgPath = getArguments().getString("img");

        // An empty value leaves the view's text untouched.
        if(!TextUtils.isEmpty(imageTitle)) {
            title.setText(imageTitle);
        }

        if(!TextUtils.isEmpty(imageCaptionTop)) {
            captionTop.setText(imageCaptionTop);
        }

        if(!TextUtils.isEmpty(imageCaptionGolden)) {
            captionGolden.setText(imageCaptionGolden);
        }

        if(!TextUtils.isEmpty(imageCaptionBottom)) {
            captionBottom.setText(imageCaptionBottom);
        }

        ImageLoader.loadImageWithCallback(imgPath,
                imageView, new ImageLoader.ImageCallback() {

                    @Override
                    public void onLoadingComplete(Drawable drawable) {
                        // Posting defers the sizing to a later pass of the UI thread, so the image
                        // view's size is read after the callback returns rather than inside it.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                ((View) imageView.getParent()).getLayoutParams().width = imageView.getWidth();
                                ((View) imageView.getParent()).getLayoutParams().height = imageView.getHeight();

                                // Move dynamic golden text block depending on height of img
                                if (!TextUtils.isEmpty(imageCaptionGolden)) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
                                    // The top margin is 62% of the image height; for example, a
                                    // 500 px image puts the golden caption 310 px down.
                                    params.setMargins(0, (int) (imageView.getHeight() * 0.62), 0, 0);
                                    captionGolden.setLayoutParams(params);
                                }
                            }
                        });
                    }

                });

        // Theming runs only when setDirectives was called before the view was created.
        if (mDirectives != null) {
            themeViews(mDirectives);
        }

        return rootView;
    }

    public void showData() {
        // Call only after onCreateView, which assigns the views; fields without text are left
        // untouched.
        if(!TextUtils.isEmpty(imageTitle)) title.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(imageCaptionTop)) captionTop.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(imageCaptionGolden)) captionGolden.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(imageCaptionBottom)) captionBottom.setVisibility(View.VISIBLE);
    }

    public void hideData() {
        // The title turns INVISIBLE and keeps its space, while the captions turn GONE and release
        // theirs.
        if(!TextUtils.isEmpty(imageTitle)) title.setVisibility(View.INVISIBLE);
        if(!TextUtils.isEmpty(imageCaptionTop)) captionTop.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(imageCaptionGolden)) captionGolden.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(imageCaptionBottom)) captionBottom.setVisibility(View.GONE);
    }

    /**
     * Call after onCreateView. Each tap runs the nav document's LastPageTap events on the given
     * fragment with empty render values.
     */
    public void addOnTapAction(final NavFragment fragment, final NavDoc navDoc) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.executeEvents(navDoc.getNavEventSpecs(), NavEvent.NavEventType.LastPageTap, new RenderValues());
            }
        });
    }

    protected void themeViews(JsonNode directives) {
        // General
        Themer.themeTextView("title", title, directives, null);

        JsonNode topJSON = directives.get("header_view");
        Themer.themeTextView("title", captionTop, topJSON, null);
        JsonNode goldenJSON = directives.get("content_view");
        Themer.themeTextView("title", captionGolden, goldenJSON, null);
        JsonNode bottomJSON = directives.get("footer_view");
        Themer.themeTextView("title", captionBottom, bottomJSON, null);

        // Top
        try {
            // A missing section, title or alignment node throws here and is logged at debug level.
            // A value other than "left" or "right" leaves the layout rules unchanged.
            String textAlignment = topJSON.get("title").get("alignment").asText();
            RelativeLayout.LayoutParams textTopLayoutParams = (RelativeLayout.LayoutParams) captionTop.getLayoutParams();
            if(textAlignment.equals("left")) {
                textTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if(textAlignment.equals("right")) {
                textTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // The updated params are set back so that the view lays out with the new rule.
            captionTop.setLayoutParams(textTopLayoutParams);
        } catch (Exception e) {
            Logger.debug(TAG, "No alignment for top caption");
        }

        // Golden
        try {
            // Same lookup and rules as the top caption, applied to the golden caption under
            // "content_view".
            String textAlignment = goldenJSON.get("title").get("alignment").asText();
            RelativeLayout.LayoutParams textTopLayoutParams = (RelativeLayout.LayoutParams) captionGolden.getLayoutParams();
            if(textAlignment.equals("left")) {
                textTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if(textAlignment.equals("right")) {
                textTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionGolden.setLayoutParams(textTopLayoutParams);
        } catch (Exception e) {
            Logger.debug(TAG, "No alignment for golden caption");
        }

        // Bottom
        try {
            // Same again for the bottom caption under "footer_view".
            String textAlignment = bottomJSON.get("title").get("alignment").asText();
            RelativeLayout.LayoutParams textBottomLayoutParams = (RelativeLayout.LayoutParams) captionBottom.getLayoutParams();
            if(textAlignment.equals("left")) {
                textBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if(textAlignment.equals("right")) {
                textBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            captionBottom.setLayoutParams(textBottomLayoutParams);
        } catch (Exception e) {
            Logger.debug(TAG, "No alignment for bottom caption");
        }
    }

    public JsonNode getDirectives() {
        return mDirectives;
    }

    /**
     * Stores the directives without re-theming an existing view.
     */
    public void setDirectives(JsonNode directives) {
        mDirectives = directives;
    }
}
