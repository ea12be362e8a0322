package app.image.key

import android.content.ContentResolver
import android.net.Uri
import coil.key.Keyer
import coil.request.Options
import android.content.res.Configuration

/**
 * Coil uses the returned string as the cache key, so URIs that render differently must yield
 * different keys.
 */
class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return buildKey(data, options)
    }

    fun buildKey(uri: Uri, options: Options): String {
        // Resource URIs can resolve differently per configuration, so it is part of the key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            uri.toString() + "-" + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            uri.toString()
        }
    }
}
