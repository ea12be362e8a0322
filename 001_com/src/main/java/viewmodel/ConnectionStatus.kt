package viewmodel

/** 网络连通状态。 */
data class ConnectionStatus(val isConnected: Boolean)
