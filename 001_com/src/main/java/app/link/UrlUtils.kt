/*
 * Turns a TosCredentialsResponse into the public base URL of its bucket, and copies its
 * credentials into a VolcengineUploadToken whose domain is that URL. toLinkInfo calls buildUrl, so
 * both read the same response.
 */
package app.link

import app.upload.TosCredentialsResponse
import upload.VolcengineUploadToken

object UrlUtils {
    // A non-blank custom URL wins; otherwise the bucket is prefixed to the endpoint host unless already present.
    @JvmStatic
    fun buildUrl(reporter: TosCredentialsResponse): String {
        if (reporter.customUrl.isNotBlank()) return reporter.customUrl.trim('/')
        val domain = reporter.endpoint.trim('/')
        val scheme = if (domain.startsWith("https://") || !domain.startsWith("http://")) "https://" else "http://"
        val host = domain.removePrefix("https://").removePrefix("http://")
        return if (reporter.bucket.isNotBlank() && !host.startsWith(reporter.bucket + ".")) {
            "$scheme${reporter.bucket}.$host"
        } else {
            "$scheme$host"
        }
    }

    @JvmStatic
    fun toLinkInfo(reporter: TosCredentialsResponse): VolcengineUploadToken {
        return VolcengineUploadToken(
            accessKeyId = reporter.accessKeyId,
            secretAccessKey = reporter.secretAccessKey,
            sessionToken = reporter.sessionToken,
            expiration = reporter.expiration,
            endpoint = reporter.endpoint,
            bucket = reporter.bucket,
            domain = buildUrl(reporter),
            region = reporter.region
        )
    }
}
