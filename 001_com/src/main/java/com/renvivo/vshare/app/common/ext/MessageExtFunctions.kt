package com.renvivo.vshare.app.common.ext

// Kotlin entry points for the helpers in MessageExtKt (plain call form).

fun showToastRes(resId: Int) = MessageExtKt.showToastRes(resId)

fun showToastIfNotEmpty(str: String?) = MessageExtKt.showToastIfNotEmpty(str)

fun showAlertIfNotEmpty(str: String?) = MessageExtKt.showAlertIfNotEmpty(str)
