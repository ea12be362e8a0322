/*
 * Forwards network reconnections, with their type, to QuickLoginHelper on its handler and ignores
 * disconnections.
 */
package quicklogin

import com.blankj.utilcode.util.NetworkUtils

class NetworkChangeListener : NetworkUtils.OnNetworkStatusChangedListener {
    override fun onDisconnected() {
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        // Posting moves handling out of this callback.
        QuickLoginHelper.getHandler().post { dispatchNetworkType(networkType) }
    }

    companion object {
        @JvmStatic
        fun dispatchNetworkType(networkType: NetworkUtils.NetworkType?) {
            QuickLoginHelper.handleNetworkType(networkType)
        }
    }
}
