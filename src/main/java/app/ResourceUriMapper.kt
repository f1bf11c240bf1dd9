package app

import coil.map.Mapper
import coil.request.Options
import android.content.ContentResolver
import android.net.Uri

/** A [Mapper] that converts [Uri]s with scheme [ContentResolver.SCHEME_ANDROID_RESOURCE] that name a resource by type and name to [Uri]s that name it by id. */
internal class ResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: Options): Uri? {
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null
        // Needs a package authority and exactly two segments, type then name, e.g. /drawable/icon.
        if (data.authority.isNullOrBlank() || data.pathSegments.size != 2) return null
        val packageName = data.authority ?: ""
        val packageResources = options.context.packageManager.getResourcesForApplication(packageName)
        val id = packageResources.getIdentifier(data.pathSegments[1], data.pathSegments[0], packageName)
        // getIdentifier returns 0 for an unknown resource, so this throws rather than build a URI
        // with id 0.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
    }
}
