/*
 * Turns loosely shaped scene JSON into lists of AdSceneOverride and maps AdSlotItem lists to
 * AdRule lists; parseSceneList delegates to parseScenes, which picks array or single-object
 * handling and otherwise returns an empty list.
 */
package adcheck

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import ads2.AdRule
import ads2.AdSceneOverride

fun parseScene(obj: JsonObject): AdSceneOverride {
    // A missing or JSON-null field falls back to a default here, so a scene object without these
    // keys still parses.
    val triggerScene = obj.get("triggerScene")?.takeUnless { it.isJsonNull }?.asInt ?: 0
    val sceneId = obj.get("sceneId")?.takeUnless { it.isJsonNull }?.asString ?: ""
    return AdSceneOverride(triggerScene = triggerScene, sceneId = sceneId)
}

fun parseSceneArray(array: JsonArray): List<AdSceneOverride> {
    // Non-object entries are dropped, so [{...}, 5, null] yields one override.
    return array.mapNotNull { element ->
        if (element.isJsonObject) parseScene(element.asJsonObject) else null
    }
}

// Accepts either a single scene object or an array of them
fun parseScenes(element: JsonElement?): List<AdSceneOverride> {
    if (element == null || element.isJsonNull) return emptyList()
    return when {
        element.isJsonArray -> parseSceneArray(element.asJsonArray)
        element.isJsonObject -> listOf(parseScene(element.asJsonObject))
        else -> emptyList()
    }
}

fun parseSceneList(element: JsonElement?): List<AdSceneOverride> = parseScenes(element)

fun List<AdSlotItem>.toAdSlots(): List<AdRule> = map { it.toAdSlot() }
