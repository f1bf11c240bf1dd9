package app

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri

class ResourceIdUriMapper : DataMapper {

    override fun map(data: Any?, result: MapOptions): Any? {
        // Throws if data is null or not a Number; larger values are truncated to Int.
        val resourceId = (data as Number).toInt()

        if (!isResourceId(resourceId, result.context)) {
            return null
        }
        return Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" +
                    result.context.packageName +
                    '/' +
                    resourceId
        )
    }

    private fun isResourceId(i: Int, context: Context): Boolean {
        try {
            // Unknown ids throw NotFoundException, which counts as false.
            if (context.resources.getResourceEntryName(i) != null) {
                return true
            }
        } catch (e: Resources.NotFoundException) {
        }

        return false
    }
}
