/*
 * Wraps a single nullable ad behavior identifier as an immutable value.
 */
package ads2

 data class AdBehavior(
        val adBehaviorId: String?
)
