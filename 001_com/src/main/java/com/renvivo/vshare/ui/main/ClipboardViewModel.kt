/*
 * Trims clipboard text, marks the dialog Loading, and asks the API for at most one matching goods
 * item. The dialog then moves to Goods if an item comes back, or to Search if the list is empty or
 * the request fails. A generation counter keeps any response except the newest from writing state,
 * and reset returns everything to defaults.
 */
package com.renvivo.vshare.ui.main

import androidx.lifecycle.MutableLiveData
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import app.model2.ClipboardParseRequest

/**
 * 解析剪贴板内容，并据此更新剪贴板对话框状态
 */
class ClipboardViewModel : BaseViewModel() {

  val state = MutableLiveData(ClipboardUiState())

  /**
   * Each accepted parse takes the next value. For example, parse A gets 1 and parse B gets 2, so a
   * late reply for A sees 1 != 2 and is dropped.
   */
  private var parseGeneration = 0

  fun parse(content: String, clipboardTimestamp: Long?) {
    val trimmed = content.trim()
    if (trimmed.isBlank()) return
    val current = state.value ?: ClipboardUiState()
    // A repeat of the same trimmed text while it is still Loading returns early instead of
    // starting a second request.
    if (current.dialogState == ClipboardDialogState.Loading && current.content == trimmed) return

    state.value = current.copy(
      dialogState = ClipboardDialogState.Loading,
      content = trimmed,
      goods = null,
      platformName = "",
      clipboardTimestamp = clipboardTimestamp,
    )
    // The counter is raised only after the early returns, so rejected calls never invalidate a
    // request that is in flight.
    val generation = ++parseGeneration

    // Both callbacks rebuild the whole state from the trimmed text and timestamp, so a failure
    // never leaves the dialog stuck in Loading.
    launchHttpWithCallback(
      block = {
        ApiServiceProvider.getApiService().parseClipboardGoods(
          ClipboardParseRequest(content = trimmed, page = 1, pageSize = 1)
        )
      },
      showDialog = false,
      onFail = {
        if (generation != parseGeneration) return@launchHttpWithCallback
        state.value = ClipboardUiState(
          dialogState = ClipboardDialogState.Search,
          content = trimmed,
          goods = null,
          platformName = "",
          clipboardTimestamp = clipboardTimestamp,
        )
      },
      onSuccess = { response ->
        if (generation != parseGeneration) return@launchHttpWithCallback
        val item = response.list.firstOrNull()
        val platform = response.platformName
        state.value = ClipboardUiState(
          dialogState = if (item == null) ClipboardDialogState.Search else ClipboardDialogState.Goods,
          content = trimmed,
          goods = item,
          platformName = platform,
          clipboardTimestamp = clipboardTimestamp,
        )
      },
    )
  }

  fun reset() {
    state.value = ClipboardUiState()
  }
}
