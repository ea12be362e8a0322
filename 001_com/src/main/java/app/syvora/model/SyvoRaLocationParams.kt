/*
 * Carries a location; hasLocation needs a non-blank city code or name, and hasCoordinates is false
 * only at exactly 0,0.
 */
package app.syvora.model

data class SyvoRaLocationParams(
    val cityCode: String,
    val cityName: String,
    val latitude: Double,
    val longitude: Double,
    val adCode: String
) {
    val hasLocation: Boolean get() = cityCode.isNotBlank() || cityName.isNotBlank()
    val hasCoordinates: Boolean get() = latitude != 0.0 || longitude != 0.0
}
