/*
 * Holds one shared UnPeekLiveData, created lazily under a lock, so every getInstance caller
 * observes the same instance.
 */
package app.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * 不受viewModelStore管理的SharedViewModel
 */
class SharedViewModel {

    val liveData = UnPeekLiveData<Any>()

    companion object {

        private val lazyInstance: Lazy<SharedViewModel> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

        private fun createInstance(): SharedViewModel {
            return SharedViewModel()
        }

        fun getInstance(): SharedViewModel {
            return lazyInstance.value
        }
    }

}
