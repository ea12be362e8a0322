/*
 * Menu entry: title resource, optional vector or resource icon, action and route.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.ui.graphics.vector.ImageVector

data class MineMenuItem(
    val titleRes: Int,
    val icon: ImageVector?,
    val action: ProtectedAction?,
    val route: String? = null,
    val iconRes: Int? = null
)
