/*
 * Login state in which a user counts as authenticated only when logged in and the user ID is not
 * blank.
 */
package com.renvivo.vshare.ui.main

data class HomeLoginSession(
    val isLoggedIn: Boolean,
    val userId: String,
) {
    val isAuthenticated: Boolean
        get() = isLoggedIn && userId.isNotBlank()
}
