/*
 * Lists the five severity levels passed to LogBridge.log, declared from VERBOSE to ERROR.
 */
package com.renvivo.vshare.common.log

enum class LogBridgeLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
