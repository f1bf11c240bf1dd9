package common

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import o.ReflectionCache

/**
 * The event server's data-source URL builders (an app script's URL and a URL source's base
 * address). Each builder is resolved reflectively through a hidden lookup and cached after the
 * first lookup; Method.invoke's wrapper is dropped so that the builder's own exception surfaces.
 */
object NodeApiUrls {

    fun ProtoBufTypeBuilder(nodeUrl: String?, eid: String?, script: String?): String = try {
        // The cache is keyed by a fixed number, so each builder method is looked
        // up at most once per cache lifetime.
        var resolved = ReflectionCache.methodCache.get(30250465)
        if (resolved == null) {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            resolved = (ReflectionCache.resolveClass(
                32 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                1532 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
            ) as Class<*>).getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java, String::class.java)
            ReflectionCache.methodCache.put(30250465, resolved)
        }
        (resolved as Method).invoke(null, nodeUrl, eid, script) as String
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    fun native_onBookmarkMouseUpEvent(nodeUrl: String?, eid: String?): String? = try {
        var resolved = ReflectionCache.methodCache.get(578190016)
        if (resolved == null) {
            resolved = (ReflectionCache.resolveClass(
                32 - View.getDefaultSize(0, 0),
                TextUtils.getOffsetAfter("", 0).toChar(),
                1532 - Color.green(0),
            ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
            ReflectionCache.methodCache.put(578190016, resolved)
        }
        (resolved as Method).invoke(null, nodeUrl, eid) as String?
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
}
