/*
 * Gives the activity's default ViewModelProvider.Factory, fetched from the activity on every
 * invoke call.
 */
package com.renvivo.vshare.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactory16(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
