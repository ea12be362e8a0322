/*
 * Five IM session connection states, with UNKNOWN listed first.
 */
package com.renvivo.vshare.app.im

enum class ImSessionStatus {
    UNKNOWN,
    CONNECTING,
    READY,
    ACCESS_DENIED,
    CONNECT_ERROR
}
