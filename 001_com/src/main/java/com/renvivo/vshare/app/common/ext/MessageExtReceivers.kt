package com.renvivo.vshare.app.common.ext

// Kotlin entry points for the helpers in MessageExtKt (receiver call form).

fun String?.showToastIfNotEmpty() = MessageExtKt.showToastIfNotEmpty(this)

fun String?.showAlertIfNotEmpty() = MessageExtKt.showAlertIfNotEmpty(this)
