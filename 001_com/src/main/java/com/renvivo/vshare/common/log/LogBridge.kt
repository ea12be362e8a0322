/*
 * Declares a sink receiving one leveled, tagged message with an optional throwable.
 */
package com.renvivo.vshare.common.log

interface LogBridge {
    fun log(level: LogBridgeLevel, tag: String, message: String, throwable: Throwable?)
}
