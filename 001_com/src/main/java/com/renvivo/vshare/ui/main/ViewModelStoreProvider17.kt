/*
 * Supplies the activity's ViewModelStore on each call, so created view models live in that
 * activity's store.
 */
package com.renvivo.vshare.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider17(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
