package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.prirero.android.models.AppScriptInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app scripts of a scanner NavDoc (scanner_nav), read by name from its "actions" object: the
 * one a scanned code runs, and the one closing the result sheet runs. A list of actions like any
 * NavDoc's, so that it stands where they do (as MessageActions).
 */
public class ScannerActions extends ArrayList<Map<String, Object>> {
    private static final long serialVersionUID = 1L;

    private final HashMap<String, AppScriptInfo> scripts = new HashMap<>();

    public ScannerActions() {
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public ScannerActions(Map<String, AppScriptInfo> scripts) {
        if (scripts != null) {
            this.scripts.putAll(scripts);
        }
    }

    public AppScriptInfo getScan() {
        return scripts.get("scan");
    }

    public AppScriptInfo getDismiss() {
        return scripts.get("dismiss");
    }
}
