/*
 * Runs actions described by a PrireRoUri: create maps the URI's scheme and authority to a handler
 * class through PrireRoFunctionType, builds it by reflection and stores the URI, and execute then
 * runs the action against a Fragment. Subclasses read their inputs through getParameters, which
 * turns the URI's params map or JSON query into a map or a typed object. The static addParam
 * helpers build nested parameter maps, putting values one level deeper for runscript calls.
 * Failures during lookup or construction are caught inside create, which falls back to
 * EmptyFunction.
 */
package com.prirero.android.functions;

import common.Logger;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.UriParam;
import o.PrireRoUri;

public abstract class PrireRoFunction {

    protected static final String TAG = PrireRoFunction.class.getSimpleName();

    /**
     * Set by create right after construction. Every parameter helper reads it and treats null as
     * having no parameters.
     */
    protected PrireRoUri mUri;

    public abstract void execute(Fragment frg);

    public static PrireRoFunction create(PrireRoUri uri) {

        PrireRoFunction function;

        try {
            // Any failure here is caught below and replaced by EmptyFunction, so create never
            // returns null. One such failure is a handler class without an accessible no-argument
            // constructor.
            PrireRoFunctionType type = PrireRoFunctionType.fromUri(uri);
            function = type.handlerClass.newInstance();
            function.setUri(uri);
        } catch (Exception ex) {
            Logger.error(TAG, "Unable to instantiate class from the uri: " + uri);
            function = new EmptyFunction();
        }

        return function;
    }

    /**
     * Add to parameters Map
     *
     * @param params map with already added parameters
     * @param param param to add. Can be a Runscript argument.
     * @return map with parameters.
     */
    public static Map<String, Object> addParam(final Map<String, Object> params, final UriParam<String, Object> param) {
        // Wraps the single param in a one-element list so both helpers share the same nesting
        // rules.
        return addParams(params, Collections.singletonList(param));
    }


    /**
     * Add a list of parameter objects to parameters Map
     *
     * @param params map with already added parameters
     * @param p list of parameters
     * @return map with parameters.
     */
    public static Map<String, Object> addParams(final Map<String, Object> params, final List<UriParam<String, Object>> p) {
        // A null params map, a null list or an empty list returns params untouched, so the result
        // can be null.
        if (params != null && p != null && !p.isEmpty()) {
            boolean isRunScript = false;

            // For method runscript, compared ignoring case, values go into params.params.params;
            // otherwise they go into params.params. Example: {method: runscript} plus key x=1
            // becomes {method: runscript, params: {params: {x: 1}}}. Nested maps that already
            // exist must be HashMaps, or the casts throw ClassCastException.
            if (params.get("method") != null && ((String) params.get("method")).equalsIgnoreCase("runscript")) {
                isRunScript = true;
                if (params.get("params") == null) {
                    params.put("params", new HashMap<String, Object>());
                }
                if (((HashMap) params.get("params")).get("params") == null) {
                    ((HashMap) params.get("params")).put("params", new HashMap<String, Object>());
                }
            } else {
                if (params.get("params") == null) {
                    params.put("params", new HashMap<String, Object>());
                }
            }

            // A key that is already present is overwritten, and a later entry in the list wins
            // over an earlier one.
            for (UriParam<String, Object> param: p) {
                // runscript params
                if (isRunScript) {
                    ((HashMap) ((HashMap) params.get("params")).get("params")).put(param.key, param.value);
                } else {
                    ((HashMap) params.get("params")).put(param.key, param.value);
                }
            }

        }
        // The map passed in is changed in place and returned.
        return params;
    }

    // helper method to automatically convert parameters to needed type
    @SuppressWarnings("unused")
    public <T> T getParameters(Class<T> clazz) {

        // Returns null when there is no URI, or when neither params nor query is set.
        if (mUri != null && (mUri.params != null || mUri.query != null)) {

            try {
                ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();

                // A params map takes priority over the query, and Jackson converts it straight to
                // clazz.
                if (mUri.params != null) {
                    return mapper.convertValue(mUri.params, clazz);
                }

                // A percent sign not followed by two hex digits is escaped first so URLDecoder
                // does not reject it. For example, '50%off' becomes '50%25off' and decodes back to
                // '50%off'. The decoded text must be JSON.
                String string = URLDecoder.decode(
                        mUri.query.replaceAll("%(?![0-9a-fA-F]{2})","%25"), "UTF-8");

                return mapper.readValue(string, clazz);
            } catch (Exception ex) {
                // On a parse failure, a default instance is built with the no-argument
                // constructor. For an interface such as Map that throws, and null is returned.
                showWarningLog("Failed to parse: " + mUri.query + ex.getMessage());

                try {
                    return clazz.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    return null;
                }
            }

        }

        return null;
    }

    // helper method to automatically get parameters as Map<String, Object>
    public Map<String, Object> getParameters() {

        // The URI's own map is returned, not a copy, so changes made by the caller show up in
        // later calls.
        if (mUri != null && mUri.params != null) {
            return mUri.params;
        }

        // unfortunately Map<String, Object>.class is illegal, so we have this ugly cast
        @SuppressWarnings("unchecked")
        Class<Map<String, Object>> toCast = (Class<Map<String, Object>>) (Class<?>) Map.class;

        // Otherwise the query is read as JSON into a Map, with the same null fallbacks as the
        // typed overload.
        return getParameters(toCast);
    }

    public PrireRoUri getUri() {
        return mUri;
    }

    protected void setUri(PrireRoUri uri) {
        mUri = uri;
    }

    /**
     * True only for URIs flagged beforeStart whose handler is not an OpenNav or Alert function.
     * Subclasses of either of those are excluded as well.
     */
    public boolean isBeforeStartFunctionWithoutUi() {
        return !(this instanceof OpenNavFunction) && !(this instanceof AlertFunction)
                && (mUri != null && mUri.beforeStart);
    }

    @Override
    public String toString() {
        return "PrireRoFunction{" +
                "mUri=" + mUri +
                '}';
    }

    public void showWarningLog(String msg) {
        Logger.warn(msg);
    }

    /**
     * Links an action name to its handler class, which create instantiates by reflection.
     */
    public enum PrireRoFunctionType implements Serializable {
        Alert("alert",                   com.prirero.android.functions.AlertFunction.class),
        CloseFullScreen("closefullscreennav",com.prirero.android.functions.CloseFullScreenNavFunction.class),
        CloseLastNav("closeLastNav",     com.prirero.android.functions.CloseLastNavFunction.class),
        Eval("eval",                     com.prirero.android.functions.EvalFunction.class),
        FlushReplications("flushreplications", com.prirero.android.functions.FlushReplicationsFunction.class),
        FlushWebViewsPool("flushwebviewspool", FlushWebViewsPoolFunction.class),
        HttpReq("httpreq",               com.prirero.android.functions.HttpReqFunction.class),
        NativeCall("nativecall",         com.prirero.android.functions.NativeCallFunction.class),
        OpenNav("opennav",               com.prirero.android.functions.OpenNavFunction.class),
        PresentNav("presentnav",         com.prirero.android.functions.PresentNavFunction.class),
        OpenEventsList("openeventslist",  com.prirero.android.functions.OpenEventsListFunction.class),
        OpenAppSettingsFunction("openappsettings", com.prirero.android.functions.OpenAppSettingsFunction.class),
        OpenExternalUri("openexternaluri", com.prirero.android.functions.OpenExternalUriFunction.class),
        PlaySound("playsound",            com.prirero.android.functions.PlaySoundFunction.class),
        SaveAttach("saveattach",          com.prirero.android.functions.SaveAttachFunction.class),
        ShowNav("shownav",               com.prirero.android.functions.ShowNavFunction.class),
        SystemFunction("",                com.prirero.android.functions.SystemFunction.class),
        Vibrate("vibrate",               com.prirero.android.functions.VibrateFunction.class),
        AddToCalendarFunction("nativecalendar", com.prirero.android.functions.AddToCalendarFunction.class),
        AddContactFunction("nativeaddressbook", com.prirero.android.functions.AddContactFunction.class),
        RunScriptFunction("runscript", com.prirero.android.functions.RunScriptFunction.class),
        OpenDocumentFunction("opendocument", com.prirero.android.functions.OpenDocumentFunction.class),
        ShowSessionAttendanceFunction("showsessionattendance", com.prirero.android.functions.ShowSessionAttendanceFunction.class),
        ShowUniversalCaptureFunction("showUniversalCapture", com.prirero.android.functions.ShowUniversalCaptureFunction.class),
        SignalFunction("signalhandler", com.prirero.android.functions.SignalFunction.class),
        StepsFunction("steps", com.prirero.android.functions.StepsFunction.class),
        PostInAppNotificationFunction("postnotification", com.prirero.android.functions.PostInAppNotificationFunction.class),
        ResetNavigation("resetnavigation", com.prirero.android.functions.ResetNavigationFunction.class),
        ShowLegalRequirements("showlegalrequirements", com.prirero.android.functions.ShowLegalRequirementsFunction.class),
        ShareExternal("shareexternal", com.prirero.android.functions.ShareExternalFunction.class),
        Logout("logout", com.prirero.android.functions.LogoutFunction.class),
        PictureInPicture("startPictureInPicturePreview", com.prirero.android.functions.PictureInPictureFunction.class),
        ActivateEvent("activateevent", com.prirero.android.functions.ActivateEventFunction.class),
        ShowLoadingIndicator("showloadingindicator", com.prirero.android.functions.ShowLoadingIndicatorFunction.class),
        BlockUser("blockuser", com.prirero.android.functions.BlockUserFunction.class),
        HideUniversalCapture("hideuniversalcapture", com.prirero.android.functions.HideUniversalCaptureFunction.class),
        ShowInAppMessage("showinappmessage", com.prirero.android.functions.ShowInAppMessageFunction.class),
        UnknownFunction("",               com.prirero.android.functions.EmptyFunction.class);

        /**
         * Compared with the URI authority, ignoring case.
         */
        final String stringValue;
        final Class<? extends PrireRoFunction> handlerClass;

        PrireRoFunctionType(String stringValue, Class<? extends PrireRoFunction> handlerClass) {

            this.stringValue = stringValue;
            this.handlerClass = handlerClass;
        }

        public final String getStringValue() {
            return stringValue;
        }

        protected static PrireRoFunctionType fromUri(PrireRoUri uri) {

            // A null URI or a null scheme gives UnknownFunction.
            if (uri == null || uri.scheme == null)
                return UnknownFunction;

            if (!uri.scheme.equalsIgnoreCase("prirero")) {
                return SystemFunction;
            }

            String action = uri.authority;

            // Types are checked in declaration order and the first match wins. A null authority
            // matches none of them and falls through to UnknownFunction.
            for (PrireRoFunctionType type: PrireRoFunctionType.values()) {

                if (type.stringValue.equalsIgnoreCase(action)) {
                    return type;
                }
            }

            return UnknownFunction;
        }
    }
}
