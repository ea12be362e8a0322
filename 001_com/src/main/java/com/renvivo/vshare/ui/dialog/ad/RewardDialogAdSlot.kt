/*
 * Lists three fixed slot positions, TOP, MIDDLE and BOTTOM, with no data attached.
 */
package com.renvivo.vshare.ui.dialog.ad

enum class RewardDialogAdSlot {
    TOP,
    MIDDLE,
    BOTTOM
}
