/*
 * Carries a level-center payload parsed by Gson, made up of the current and next level with their
 * names, codes and rights, a list of progress items, and a qualified basic threshold. Every field
 * is private and is read back unchanged through its own getter.
 */
package level.center

import com.google.gson.annotations.SerializedName

/**
 * The constructor defaults set the current level to 1 and the next level to 0.
 */
data class LevelCenterResponse(
    @SerializedName("currentLevel") private val currentLevel: Int = 1,
    @SerializedName("currentLevelName") private val currentLevelName: String = "",
    @SerializedName("currentLevelCode") private val currentLevelCode: String = "",
    @SerializedName("nextLevel") private val nextLevel: Int = 0,
    @SerializedName("nextLevelName") private val nextLevelName: String = "",
    @SerializedName("rights") private val rights: List<String> = emptyList(),
    @SerializedName("nextRights") private val nextRights: List<String> = emptyList(),
    @SerializedName("progress") private val progress: List<LevelProgressItem> = emptyList(),
    @SerializedName("qualifiedBasicThreshold") private val qualifiedBasicThreshold: Int = 0
) {
    fun getCurrentLevel(): Int = currentLevel

    fun getCurrentLevelCode(): String = currentLevelCode

    fun getCurrentLevelName(): String = currentLevelName

    fun getNextLevel(): Int = nextLevel

    fun getNextLevelName(): String = nextLevelName

    /**
     * Holds the rights of the next level, kept separate from the current rights returned by
     * getRights.
     */
    fun getNextRights(): List<String> = nextRights

    /**
     * Returns the list instance held by the response, not a copy.
     */
    fun getProgress(): List<LevelProgressItem> = progress

    fun getQualifiedBasicThreshold(): Int = qualifiedBasicThreshold

    fun getRights(): List<String> = rights
}
