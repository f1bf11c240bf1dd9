/*
 * Sends every pooled web view to the pool's release handler, then empties the pool's map.
 */
package com.prirero.android.functions;

import android.os.Message;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.PooledWebView;
import o.WebViewPool;

/**
 * Function for flushing all webviews in the webview pool.
 */
public class FlushWebViewsPoolFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment fragment) {
        WebViewPool pool = WebViewPool.getInstance();

        Set<Map.Entry<Integer, PooledWebView>> views = pool.webViews.entrySet();
        for (Map.Entry<Integer, PooledWebView> entry : views) {
            PooledWebView holderToFlush = entry.getValue();
            // Message what is 0 and obj is the holder; the release runs later, on the handler's
            // thread.
            Message message = pool.releaseHandler.obtainMessage(0, holderToFlush);
            message.sendToTarget();
        }

        // Clearing the entry set clears the backing map, leaving the pool empty. It runs after the
        // loop so the map is not modified while being iterated.
        views.clear();
    }


}
