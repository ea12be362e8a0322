/*
 * Holds temporary upload credentials, the target storage location and an expiration string.
 */
package upload

data class VolcengineUploadToken(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val region: String,
    val endpoint: String,
    val bucket: String,
    val domain: String,
    val expiration: String,
)
