/*
 * Lists the states the clipboard dialog can be in.
 */
package com.renvivo.vshare.ui.main

enum class ClipboardDialogState {
  Idle,
  Loading,
  Goods,
  Search,
}
