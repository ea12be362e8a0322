/*
 * Describes one progress row of the level center, made up of a named key with a current count
 * measured against a target and a completion flag.
 */
package level.center

import com.google.gson.annotations.SerializedName

data class LevelProgressItem(
    @SerializedName("key") private val key: String = "",
    @SerializedName("name") private val name: String = "",
    @SerializedName("current") private val current: Int = 0,
    @SerializedName("target") private val target: Int = 0,
    @SerializedName("completed") private val completed: Boolean = false
) {
    /**
     * Returns the stored flag as given, not a value worked out by comparing current with target.
     */
    fun isCompleted(): Boolean = completed

    fun getCurrent(): Int = current

    fun getName(): String = name

    fun getTarget(): Int = target
}
