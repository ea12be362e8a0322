/*
 * Supplies the TLS pieces an HTTP client is built from: the default hostname verifier, an
 * X509TrustManager and an SSLSocketFactory. DEFAULT_TRUST_MANAGER and PlatformTrustManager both
 * forward every check and issuer query to one shared delegate, created on first use from the
 * default TrustManagerFactory. sslSocketFactory builds a fresh SSLContext on each call, with no
 * key managers and a new PlatformTrustManager.
 */
package app.network

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslUtils {

    // Trust manager backed by the system's trusted certificate authorities
    private val platformTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default certificate store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    fun hostnameVerifier(): HostnameVerifier {
        return HttpsURLConnection.getDefaultHostnameVerifier()
    }

    val DEFAULT_TRUST_MANAGER: X509TrustManager = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = platformTrustManager.acceptedIssuers
    }

    fun trustManager(): X509TrustManager {
        return DEFAULT_TRUST_MANAGER
    }

    fun sslSocketFactory(): SSLSocketFactory {
        try {
            val sc = SSLContext.getInstance("SSL")
            // A null key manager array means no client certificate is offered.
            sc.init(null, trustManagers(), SecureRandom())
            return sc.socketFactory
        } catch (e: Exception) {
            // Any setup failure is rethrown unchecked, so callers need no checked-exception
            // handling.
            throw RuntimeException(e)
        }
    }

    fun trustManagers(): Array<TrustManager> {
        return arrayOf(PlatformTrustManager())
    }

    class PlatformTrustManager : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = platformTrustManager.acceptedIssuers
    }
}
