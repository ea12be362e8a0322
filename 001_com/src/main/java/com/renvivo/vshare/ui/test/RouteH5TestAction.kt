/*
 * Lists the route and web actions that handleRouteH5Action dispatches and the button row emits.
 */
package com.renvivo.vshare.ui.test

enum class RouteH5TestAction {
    OPEN_PATH,
    OPEN_WEBVIEW,
    USER_AGREEMENT,
    PRIVACY_POLICY,
    H5_INTERFACE,
    CLEAR_COOKIE,
}
