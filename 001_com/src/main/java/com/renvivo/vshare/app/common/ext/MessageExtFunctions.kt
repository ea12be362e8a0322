package com.renvivo.vshare.app.common.ext

// Kotlin entry points for the helpers in MessageExtKt (plain call form).

fun showToastRes(resId: Int) = MessageExtKt.showToastRes(resId)

fun showToastIfNotEmpty(message: String?) = MessageExtKt.showToastIfNotEmpty(message)

fun showAlertIfNotEmpty(message: String?) = MessageExtKt.showAlertIfNotEmpty(message)
