/*
 * Requests level center data from the shared API service, returning the response without changes.
 */
package com.renvivo.vshare.ui.mine

import com.renvivo.vshare.app.common.network.ApiServiceProvider
import level.center.LevelCenterResponse

private suspend fun loadLevelCenter(): LevelCenterResponse { val service = ApiServiceProvider.apiService; return service.getLevelCenter() }
