/*
 * Maps file-scheme or schemeless Uris to Files for Coil. map delegates to mapToFile, which returns
 * null unless handles accepts the Uri.
 */
package app.mapping

import android.net.Uri
import coil.map.Mapper
import coil.request.Options
import java.io.File

class FileUriMapper : Mapper<Uri, File> {

    fun handles(uri: Uri): Boolean {
        return !(uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset") && uri.scheme.let { it == null || it == "file" } &&
                (uri.path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null
    }

    override fun map(data: Uri, options: Options): File? {
        return mapToFile(data, options)
    }

    fun mapToFile(uri: Uri, options: Options): File? {
        if (!handles(uri)) {
            return null
        }
        return if (uri.scheme == "file") {
            uri.path?.let(::File)
        } else {
            // Without a scheme the whole string is taken as the file path.
            File(uri.toString())
        }
    }
}
