/*
 * Lists the debug tool actions that handleDebugToolAction turns into side effects.
 */
package com.renvivo.vshare.ui.test

enum class DebugToolTestAction {
    TAKU,
    GROMORE,
    ALOG,
    SENTRY,
    CHECK_IN,
    CHECK_IN_DAILY_POPUP,
}
