/*
 * Immutable pair of a source and a value, compared by value.
 */
package com.renvivo.vshare.ui.goods

internal data class VipPidTarget(val source: String, val value: String)
