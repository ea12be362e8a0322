/*
 * Rejects blank OAIDs and ones made only of zeros and dashes.
 */
package com.renvivo.vshare.ad

internal fun isValidOaid(oaid: String): Boolean {
    if (oaid.isBlank()) return false
    return oaid.replace("0", "").replace("-", "").isNotEmpty()
}
