package com.renvivo.vshare.testing

import adserver.AdServer
import backend.BackendServer
import unionserver.UnionServer

/**
 * The backend stand-in for tests: started once per JVM on a free port, with the app's API base URL
 * (JVM setting `vshare.api.baseUrl`) and its upload credentials' storage endpoint (`backend.tos.endpoint`,
 * the storage stand-in it hosts) pointed at it. Call [ensureStarted] before the app's network layer is
 * first used. [adServer] is the bundled ad SDK's server stand-in, [unionServer] the VIP union SDK's.
 */
object TestBackend {

    private val server: BackendServer by lazy {
        BackendServer.start(0).also {
            System.setProperty("vshare.api.baseUrl", "http://127.0.0.1:${it.port()}/")
            System.setProperty("backend.tos.endpoint", "http://127.0.0.1:${it.port()}")
        }
    }

    fun ensureStarted(): BackendServer = server

    val baseUrl: String get() = "http://127.0.0.1:${server.port()}/"

    /** Started once per JVM; the bundled ad SDK reaches it through the JVM setting seldenix.adserver.url. */
    val adServer: AdServer by lazy {
        AdServer.start(0).also { System.setProperty("seldenix.adserver.url", it.url()) }
    }

    /** Started once per JVM; the VIP union SDK reaches it through the JVM setting dalrevex.server.url. */
    val unionServer: UnionServer by lazy {
        UnionServer.start(0).also { System.setProperty("dalrevex.server.url", it.url()) }
    }
}
