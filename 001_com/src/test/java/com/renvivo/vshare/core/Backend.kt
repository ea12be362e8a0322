package com.renvivo.vshare.core

import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Runs [send] and returns the SMS code the backend stand-in printed for [mobile] meanwhile. */
internal inline fun smsCodeSentBy(mobile: String, send: () -> Unit): String {
    val original = System.out
    val captured = ByteArrayOutputStream()
    System.setOut(PrintStream(captured, true))
    try {
        send()
    } finally {
        System.setOut(original)
    }
    val line = captured.toString().lines().last { it.startsWith("[sms] mobile=$mobile ") }
    return line.substringAfter("code=").trim()
}
