/*
 * Signs and verifies with SHA256withRSA using two keys built into the code, each parsed once on
 * first use. Each call makes its own Signature object, so concurrent calls share only the key
 * objects. Any failure, including a key that cannot be parsed, is logged through AppLogger and
 * returned as "" or false rather than thrown.
 */
package app.util

import android.util.Base64
import app.logupload.AppLogger
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

/**
 * RSA 签名工具：SHA256withRSA，签名结果为不换行的 Base64。
 *
 * PRIVATE_KEY (PKCS#8) signs requests; the server checks them with the matching public key.
 * PUBLIC_KEY (X.509) is that public key, used to verify signed responses.
 */
object RsaSigner {
    private const val TAG = "RsaSigner"
    /**
     * Sign and verify share this name, so both sides hash with SHA-256 and use RSA PKCS#1 v1.5
     * padding.
     */
    private const val ALGORITHM = "SHA256withRSA"

    private const val PRIVATE_KEY =
        "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCj5lh2Nhwsj3xM54p8EI+TPPwOj8qF8hZn0ZBAkNJ1l/Sb+FSs0TUGCerJuNOQNdVVDYksE8lE3lLtPs/IO+JFs0cTlAeWd+VEovezGb/1P+6OLV9Poc5+DMA5A8rPUbCi6eQoM/zLcRhE6WDFVRjF8uRQd7UIsKVf7C7ZsjY2Z+hdqHRqiHLF6LvqDIPfchyTUhueDlZLyLE1Pd0vuJ3WZ0Jbqddh16NpDhlyJcqDf4OVNhRVqP5mY7hpIqh/j8FsAPP2hr3JaDEpk4CJNhkR+SlChzQc/IxaTYqRd/R3f8pUPJBIfW3RJyGHheuj1qGUnkw5NnIdLtuEU4A2T4q4AcQYONJUikSRX/R6k2qL2ME1MxRsHJKCljJODgdUY33k7wjaOFFM7S4DB2M0+GdVSeIeT7EIRWyuuW+SgZhbN5/gEX/C0yEEzGBKEsr2P/KOxVJAmUlwJf+2KyzPGYJwFAHuovGuWB5IKBe56ZNl9wO845l5Z/niOyNMZQE4jpP9RiV1OJGghkcYn96aOovsxulpiEkFpFdcxlHirLvPU+w7d18w3f4hGRsbpGcKAoQhghzuqgHCNwbalc7a5bpnDZJwPhUD88gjW86gHSb2vaVVoVd/Y8/6p74Sckq8n06uMuAQA/9n0Z4N5rJvBVQZmTMF0YkT4J6ukGJHqfnF0fI83IXmOLxm+IUKlPAtXSH7LgizzZ0IX62RXaZ11U3T0RmmX/tq0xXRvAkzXsAqSJqD5plVzZacyfnlflx5JB9vRAipgNiwJSskbar1Vc47ZrE1flIAEXvjgdytQcDImW6vYihIBnWC4KW1s3biGM+Y/MbaEv2EgvJSTGlO5pW6wJPlrBh/g8+9gTKvmZPXcUE4wEyZzG+3R7ZbOZer8CmVnFWRu/gvJU91l1r5k/zmhShH8HKxK0coBl+QZwua2kVG4AyC5eG+BCb6yezM7y1NPTRkjubyqWJgML3JW2EZpMBV3TRwwxyjQ+Wt93kOn8QlGCjMwp6lUS7DOQ5JNWzVnJ1R5qq5X8oK1QD13m2GqFTGqMF0bnWI5emnpXp9GPrDv6BkBCqny5SzkXvB4yy2/UVFaFIXHgIKRnEiG65uSdqCka+Kcp6/RfdEF/8pbDPX2n3SGoTyc18onDn61+WwVmMAQmWHEkX1kuVEjDaoXMoJ4yWXk01+4Q9caD3WI/GnCa+khPRlOrSgCG4OluiDHcR2AbWTQFg4oyaeg9Fhb1jid00p5apVt1L7IQZhkH+VUMsRFQ9xKa1lhJbVJBq2er10n5QOSlnR9jKPsGHwNVF95G7p21f/T9RE368iscyvYisbfszEmiRbiAqoVxdA+T/sr3+5KZv4YmcsvMZ1KcNg73UvnFRgmGpHg+YrsCHuVCgWZbEIzQSNeXU7Js3vu1VUKZAEQmItR6IoS/OvbN2sTmc7KLKLTUgVYfOM5BPtThkmSnvLFbsF114vTI5zS/zmOd4y+hRz5DGKQ92a2rEk70q76RxWsP7oCMmxU/GKMOHycbQiW/r2gPWR4Xq4pJ9rzrRUbMSUCd57ciJ901WIidzoNjlpeLP="

    private const val PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAo+ZYdjYcLI98TOeKfBCPkzz8Do/KhfLCruDWDp2VNnv1pfgSYt0UGC6HRKUgwz4zSyUn6zualtMz8Vo/yAvjgX93lLhXGM/g2c6r5lJ//APtzj0tQLJffi1U+k/MB0KSpdbUck/3R5T4VeRyyTV32O6lFI/DE8zT5NBelaWg9QfsMXBD6JlERehqIRCQHcMLkzbIJjLxQJEzdBYPYsBPRzPE6ZLarfNyJBa3J2YYhsdQiiZB0bldJiOqmkJoP2+jMBVluWrODnBi8H+QVxWqkvjLiYJj3f2J4BzcE5fz+WubWQk1kGxdiF71iZKK89bxk453eUr15QI5zyNyvUdnOQIDAQAB"

    /**
     * Kotlin's default lazy is synchronized, and it does not cache a failed initializer. A parse
     * error is thrown again inside the next sign call and caught there.
     */
    private val privateKey: PrivateKey by lazy {
        // A bad Base64 string throws IllegalArgumentException, and bad key bytes throw
        // InvalidKeySpecException. Both reach the catch in signWithPrivateKey.
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP)))
    }

    private val publicKey: PublicKey by lazy {
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)))
    }

    /**
     * Signs the UTF-8 bytes of [message]. Returns "" when signing fails, which callers treat as
     * an error.
     */
    fun signWithPrivateKey(message: String): String {
        return try {
            // Signature objects hold state between initSign, update and sign, so each call gets
            // its own object instead of sharing one across threads.
            val signer = Signature.getInstance(ALGORITHM)
            signer.initSign(privateKey)
            // The verifying side must hash exactly these bytes. For example, "a=1&b=2" signed here
            // fails against "a=1&b=2 " or "b=2&a=1".
            signer.update(message.toByteArray(Charsets.UTF_8))
            // NO_WRAP gives one line with no newlines, which fits in a header or parameter. The
            // signature is as long as the key's modulus, so the string has a fixed length for a
            // given key.
            Base64.encodeToString(signer.sign(), Base64.NO_WRAP)
        } catch (e: Exception) {
            // The stack trace also goes into the day's log file.
            AppLogger.error(TAG, "sign failed", e)
            ""
        }
    }

    /**
     * Checks a Base64 [signBase64] over the UTF-8 bytes of [message]; false on any failure.
     */
    fun verifySignature(message: String, signBase64: String): Boolean {
        return try {
            val verifier = Signature.getInstance(ALGORITHM)
            verifier.initVerify(publicKey)
            verifier.update(message.toByteArray(Charsets.UTF_8))
            // A well-formed signature that does not match returns false. Bad Base64 or a malformed
            // signature throws, is caught, and also gives false, so the two cases can only be told
            // apart in the log.
            verifier.verify(Base64.decode(signBase64, Base64.NO_WRAP))
        } catch (e: Exception) {
            AppLogger.error(TAG, "verify failed", e)
            false
        }
    }
}
