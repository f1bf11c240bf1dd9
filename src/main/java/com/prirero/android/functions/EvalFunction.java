/*
 * Runs the "js" parameter as a javascript: URL in the WebView that is the first child of the scan
 * web view container, or of the regular web view container when the scan one is not found.
 */
package com.prirero.android.functions;

import common.Logger;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prirero.android.R;

import java.util.Map;


/**
 * Evaluates the given JavaScript in the current web view.
 *
 */
class EvalFunction extends PrireRoFunction{

    @Override
    public void execute(Fragment fragment) {
        Map<String,Object> params = getParameters();
        String js = (String)params.get("js");

        try{
            ViewGroup vg = fragment.getActivity().findViewById(R.id.scan_webview_container);
            if (vg == null) {
                vg = fragment.getActivity().findViewById(R.id.web_view_container);
            }

            WebView wv;
            // If neither container exists nothing runs; any exception, such as a first child that
            // is not a WebView, is logged and swallowed.
            if (vg != null) {
                wv = (WebView) vg.getChildAt(0);
                wv.loadUrl("javascript:" + js);
            }

        }catch(Exception e){
            Logger.logException(e, "Impossible to execute eval function: ");
        }
	}


}
