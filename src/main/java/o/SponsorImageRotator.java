/*
 * Runnable that shows one sponsor image per call, cycling through the "sponsors.images" entries of
 * a JSON config. Each run advances a counter, sizes the image from the display, and loads or
 * reuses a cached bitmap for that position. It then posts the layout and image update to the main
 * thread through the owner's Holder, so repeated calls rotate the images.
 */
package o;

import common.Logger;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.CouchTyper;

import app.Injection;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;

public final class SponsorImageRotator implements java.lang.Runnable
{
    private int index;
    private JsonNode config;
    private Map<Integer, BitmapDrawable> drawableCache;
    private LoadingViewController owner;
    
    public SponsorImageRotator(final LoadingViewController owner, final JsonNode config) {
        this.owner = owner;
        this.config = config;
        this.drawableCache = new HashMap<Integer, BitmapDrawable>();
        // Starting at -1 lets the first run's increment select position 0. With 3 images, runs
        // show positions 0, 1, 2, 0, and so on.
        this.index = -1;
    }
    
    @Override
    public final void run() {
        final ImageLoader loader = ImageLoader.INSTANCE;
        ++this.index;
        final Display defaultDisplay = this.owner.getFragment().getActivity().getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        defaultDisplay.getSize(point);
        final int x = point.x;
        final int y = point.y;
        final String asText = this.config.path("sponsors").path("margin_top").asText();
        if (asText != null && !asText.isEmpty()) {
            CouchTyper.toNumber(asText);
        }
        int shortSide;
        int longSide;
        // Sizing is based on the shorter side, so the image keeps the same size in portrait and
        // landscape.
        if (x > y) {
            shortSide = y;
            longSide = x;
        }
        else {
            shortSide = x;
            longSide = y;
        }
        // Sponsor image spans 80% of the short side at a 16:10 ratio, pinned to the bottom edge.
        final int imageWidth = (int)Math.round(shortSide * 0.8);
        final int imageHeight = Math.round(imageWidth * 10.0f / 16.0f);
        // Worked case, 1080×1920 portrait: width = round(864.0) = 864, height = 864 × 10 / 16 =
        // 540, top margin = 1920 − 540 = 1380. The margin uses the display height y, not longSide.
        final int topMargin = Math.round(y - imageHeight);
        final JsonNode path = this.config.path("sponsors").path("images");
        // A missing "images" key gives a node of size 0 and also returns here; the counter has
        // already advanced.
        if (path == null || path.size() == 0) {
            return;
        }
        path.path(this.index % path.size());
        final BitmapDrawable bitmapDrawable;
        try {
            // A position with no element, for example when images is an object, throws. The catch
            // below logs it and skips this turn, so the previous image stays shown.
            if (path.get(this.index % path.size()) == null) {
                throw new NotImplementedException("We need to understand and fix this logic.");
            }
            // Each image is loaded once, at the sponsor's size, on the thread that runs the rotation.
            if (!this.drawableCache.containsKey(this.index % path.size())) {
                final Context context = this.owner.getFragment().getActivity().getApplicationContext();
                final String url = loader.resolveUrl(path.get(this.index % path.size()).asText(), Injection.INSTANCE.eventHolder(), false);
                // submit(...).get() blocks until Glide has decoded the bitmap at imageWidth ×
                // imageHeight. A failed load is never cached, so that position is tried again on
                // its next turn.
                this.drawableCache.put(this.index % path.size(), new BitmapDrawable(context.getResources(),
                        Glide.with(context).asBitmap().load(url).submit(imageWidth, imageHeight).get()));
            }
            bitmapDrawable = this.drawableCache.get(this.index % path.size());
        }
        catch (Exception ex) {
            Logger.report(ex);
            return;
        }
        bitmapDrawable.setDither(true);
        // Views may only change on the main thread, so the layout and image are applied in a post
        // to the main looper, using the imageWidth, imageHeight and topMargin from this run.
        new Handler(Looper.getMainLooper()).post(() -> {
            // WRAP_CONTENT is then replaced by the explicit width and height.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            layoutParams.setMargins(0, topMargin, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.owner.holder.sponsorsImage.setLayoutParams(layoutParams);
            this.owner.holder.sponsorsImage.setImageDrawable(bitmapDrawable);
            this.owner.holder.sponsorsImage.setVisibility(View.VISIBLE);
        });
    }
}
