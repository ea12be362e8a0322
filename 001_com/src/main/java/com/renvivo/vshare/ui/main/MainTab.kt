package com.renvivo.vshare.ui.main

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.ui.graphics.vector.ImageVector
import com.renvivo.vshare.R

/**
 * Bottom bar tabs, in display order. The Message tab is filtered out while messaging is disabled.
 */
enum class MainTab(
    @StringRes val titleRes: Int,
    val icon: ImageVector
) {
    Home(R.string.main_tab_home, Icons.Default.Home),
    Local(R.string.main_tab_local, Icons.Default.Storefront),
    Message(R.string.main_tab_message, Icons.Default.Chat),
    Mine(R.string.main_tab_mine, Icons.Default.Person)
}
