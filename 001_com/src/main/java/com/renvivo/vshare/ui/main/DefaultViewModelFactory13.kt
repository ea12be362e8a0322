/*
 * Returns the activity's default ViewModelProvider.Factory, taken from the activity whenever this
 * is invoked.
 */
package com.renvivo.vshare.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactory13(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
