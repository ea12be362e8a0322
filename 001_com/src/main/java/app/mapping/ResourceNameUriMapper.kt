/*
 * Coil mapper that rewrites android.resource URIs naming a resource by type and name into the
 * numeric-id form. Any other URI maps to null, which tells Coil this mapper does not apply.
 */
package app.mapping

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

class ResourceNameUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: Options): Uri? {
        return mapToResourceUri(data, options)
    }

    private fun isAndroidResourceUri(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !uri.authority.isNullOrBlank() &&
                uri.pathSegments.size == 2
    }

    fun mapToResourceUri(uri: Uri, options: Options): Uri? {
        if (!isAndroidResourceUri(uri)) {
            return null
        }

        val authority = uri.authority ?: ""
        // Throws NameNotFoundException when no package matches the authority.
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        val type = uri.pathSegments[0]
        val name = uri.pathSegments[1]
        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 for an unknown name, so this throws IllegalStateException
        // instead of returning null.
        check(id != 0) { "Invalid android.resource URI: $uri" }
        // The result has a single path segment holding the id, so it never matches
        // isAndroidResourceUri again.
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
    }
}
