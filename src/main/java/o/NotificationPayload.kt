/*
 * Normalises a notification message into typed fields, built either from a key-value map or from
 * the extras of a scheduled job. Both constructors read the same keys and apply the same fallbacks
 * for status, ids, title and body; they differ only in how urls are read. Missing strings become
 * empty, while sound, vibrate, led and force_display are kept as raw values.
 */
package o

import android.app.job.JobParameters
import com.prirero.android.helpers.CouchTyper

class NotificationPayload {
    
    @JvmField val status:String;
    @JvmField val eid:String;
    @JvmField val pid:String;
    @JvmField val title:String;
    @JvmField val body:String;
    @JvmField val sound:Any?;
    @JvmField val vibrate:Any?;
    @JvmField val led:Any?;
    @JvmField val urls:Array<String>;
    @JvmField val timestamp:Int?;
    // Shown even where the server reports the pings.
    @JvmField val forceDisplay:Any?;

    constructor(params:Map<String, Any?>) {
        this.status = if (params.get("status") != null) (params.get("status")).toString() else "";
        this.eid = if (params.get("eid") != null) (params.get("eid")).toString() else "";
        this.pid = if (params.get("pid") != null) (params.get("pid")).toString() else "";
        // A missing or empty title falls back to TitleProvider's default title.
        this.title = if (params.get("title") != null && (params.get("title")).toString().length > 0) (params.get("title")).toString() else TitleProvider.instance.defaultTitle();
        // Takes the first non-empty value of subtitle and body, then text even if it is empty. For
        // example, subtitle "" with body "Hi" gives "Hi", and when none of the three is present
        // the result is "".
        this.body = if (params.get("subtitle") != null && (params.get("subtitle")).toString().length > 0) (params.get("subtitle")).toString() else (if (params.get("body") != null && (params.get("body")).toString().length > 0) (params.get("body")).toString() else (if (params.get("text") != null) (params.get("text")).toString() else ""));
        this.sound = params.get("sound");
        this.vibrate = params.get("vibrate");
        this.led = params.get("led");
        // A single value such as "a" becomes ["a"], a list is used as it is, and null gives an
        // empty array. The cast is unchecked, so the elements must be strings.
        this.urls = ((when (val value = params.get("urls")) {
            null -> emptyList<Any>()
            is List<*> -> value
            else -> listOf(value)
        }) as Collection<String>).toTypedArray<String>();
        this.timestamp = CouchTyper.toInteger(params.get("timestamp"));
        this.forceDisplay = params.get("force_display");
    }

    constructor(params:android.app.job.JobParameters) {
        this.status = if (params.extras.get("status") != null) (params.extras.get("status")).toString() else "";
        this.eid = if (params.extras.get("eid") != null) (params.extras.get("eid")).toString() else "";
        this.pid = if (params.extras.get("pid") != null) (params.extras.get("pid")).toString() else "";
        this.title = if (params.extras.get("title") != null && (params.extras.get("title")).toString().length > 0) (params.extras.get("title")).toString() else TitleProvider.instance.defaultTitle();
        this.body = if (params.extras.get("subtitle") != null && (params.extras.get("subtitle")).toString().length > 0) (params.extras.get("subtitle")).toString() else (if (params.extras.get("body") != null && (params.extras.get("body")).toString().length > 0) (params.extras.get("body")).toString() else (if (params.extras.get("text") != null) (params.extras.get("text")).toString() else ""));
        this.sound = params.extras.get("sound");
        this.vibrate = params.extras.get("vibrate");
        this.led = params.extras.get("led");
        // Read as a string array from the extras; if the key is absent, urls is empty.
        this.urls = params.extras.getStringArray("urls") ?: ArrayList<String>().toTypedArray<String>();
        this.timestamp = CouchTyper.toInteger(params.extras.get("timestamp"));
        this.forceDisplay = params.extras.get("force_display");
    }

    companion object
}
