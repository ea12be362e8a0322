/*
 * Masks secrets and personal data in text before it is logged. Headers whose names are in a fixed
 * set are replaced whole. Other header values, URLs and bodies go through redactBody, which runs
 * five regex passes in order: JSON secret strings, key=value or key: value secrets, JSON personal
 * fields, app-list arrays, then 11-digit numbers starting with 1.
 */
package app.logging2

import kotlin.text.Regex

object SensitiveDataRedactor {
    /**
     * Lowercase names, matched against the lowercased header name, so the check is
     * case-insensitive.
     */
    private val sensitiveHeaderNames = setOf(
        "authorization",
        "cookie",
        "set-cookie",
        "device-token",
        "x-guest-token",
        "x-signature"
    )

    private val jsonSecretPattern = Regex(
        "(?i)(\"(?:token|watch[_-]?token|access[_-]?token|refresh[_-]?token|guest[_-]?token|" +
            "user[_-]?token|im[_-]?user[_-]?token|session[_-]?token|device[_-]?token|" +
            "access[_-]?key[_-]?id|secret[_-]?access[_-]?key|authorization|password|pwd|" +
            "secret|signature)\"\\s*:\\s*\")([^\"]*)(\")"
    )

    /**
     * The key must follow the start, ?, &, whitespace, a comma or {. For example, "?token=abc&x=1"
     * becomes "?token=[REDACTED]&x=1".
     */
    private val keyValueSecretPattern = Regex(
        "(?i)((?:^|[?&\\s,{])(?:token|watch[_-]?token|access[_-]?token|refresh[_-]?token|" +
            "guest[_-]?token|user[_-]?token|im[_-]?user[_-]?token|session[_-]?token|" +
            "device[_-]?token|access[_-]?key[_-]?id|secret[_-]?access[_-]?key|" +
            "authorization|password|pwd|secret|signature)\\s*[=:]\\s*)([^,\\s&}]+)"
    )

    /**
     * The value may be a quoted string or a bare value ending at , } or ], and either form is
     * replaced by "[REDACTED]" in quotes.
     */
    private val jsonPiiPattern = Regex(
        "(?i)(\"(?:cellId|gpsLat|gpsLng|latitude|longitude|email|address|idCard|bankCard|" +
            "uploadPrefix)\"\\s*:\\s*)(\"[^\"]*\"|[^,}\\]]+)"
    )

    private val appListPattern = Regex(
        "(?i)(\"(?:installedApps|accessibilityApps)\"\\s*:\\s*)\\[[^\\]]*]"
    )

    /**
     * The lookarounds skip longer digit runs. For example, 13812345678 becomes 138****5678.
     */
    private val phoneNumberPattern = Regex("(?<!\\d)1\\d{10}(?!\\d)")

    fun redactHeader(name: String, value: String): String =
        if (name.lowercase() in sensitiveHeaderNames) "[REDACTED]" else redactBody(value)

    fun redactBody(source: String): String {
        return source
            .replace(jsonSecretPattern) { match -> match.groupValues[1] + "[REDACTED]" + match.groupValues[3] }
            .replace(keyValueSecretPattern) { match -> match.groupValues[1] + "[REDACTED]" }
            .replace(jsonPiiPattern) { match -> match.groupValues[1] + "\"[REDACTED]\"" }
            .replace(appListPattern) { match -> match.groupValues[1] + "[[REDACTED]]" }
            .replace(phoneNumberPattern) { match ->
                val value = match.value
                value.take(3) + "****" + value.takeLast(4)
            }
    }
}
