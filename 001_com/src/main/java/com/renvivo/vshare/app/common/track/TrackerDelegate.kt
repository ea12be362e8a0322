/*
 * Declares one callback that receives an event name together with a map of parameters.
 */
package com.renvivo.vshare.app.common.track

interface TrackerDelegate {
    fun onEvent(event: String, params: Map<*, *>)
}
