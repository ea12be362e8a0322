/*
 * Gives the order in which home-screen automatic dialogs are shown.
 */
package com.renvivo.vshare.ui.main

enum class HomeAutoDialogStep {
  Upgrade,
  Risk,
  NewUser,
  CheckIn,
  Clipboard,
  Complete,
}
