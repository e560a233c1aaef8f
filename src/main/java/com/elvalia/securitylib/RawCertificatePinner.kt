/*
 * Builds TLS settings that trust the certificates held in a password-protected BKS keystore, which
 * is read from an Android raw resource. All work happens in the constructor. The keystore is
 * loaded first and then used to initialize a TrustManagerFactory with the default algorithm. That
 * one factory supplies both the exposed X509TrustManager and the trust managers of a TLSv1.2
 * SSLContext, whose socket factory is also exposed. Both properties are ready once the object
 * exists, and a wrong resource id or password makes construction throw.
 */
package com.elvalia.securitylib

import android.content.Context
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class RawCertificatePinner(
    private val context: Context,
    private val certificate: Int,
    private val certificatePassword: String
) {

    val trustManager: X509TrustManager
    val sslSocketFactory: SSLSocketFactory

    init {
        val trustManagerFactory = getTrustManagerFactory(getTrustedCertificate())
        trustManager = getX509TrustManager(trustManagerFactory)
        sslSocketFactory = getSSLContext(trustManagerFactory).socketFactory
    }

    private fun getTrustedCertificate(): KeyStore {
        val trustStore = KeyStore.getInstance(CERTIFICATE_TYPE)
        // use closes the resource stream even when load throws, for example on a wrong password.
        context.resources.openRawResource(certificate).use { inputStream ->
            trustStore.load(inputStream, certificatePassword.toCharArray())
        }
        return trustStore
    }

    private fun getTrustManagerFactory(trustStore: KeyStore): TrustManagerFactory {
        val trustManagerFactory = TrustManagerFactory.getInstance(
            TrustManagerFactory.getDefaultAlgorithm()
        )
        trustManagerFactory.init(trustStore)
        return trustManagerFactory
    }

    private fun getX509TrustManager(trustManagerFactory: TrustManagerFactory): X509TrustManager {
        val trustManagers = trustManagerFactory.trustManagers
        check(!(trustManagers == null)) { "Wrong trust manager " + trustManagerFactory.trustManagers }
        // Only the first trust manager is kept, and the cast throws if it is not an
        // X509TrustManager.
        return trustManagers[0] as X509TrustManager
    }

    private fun getSSLContext(trustManagerFactory: TrustManagerFactory): SSLContext {
        val sslContext = SSLContext.getInstance(DEFAULT_TLS_VERSION)
        // With null key managers no client certificate is offered, and with null randomness the
        // default source is used.
        sslContext.init(null, trustManagerFactory.trustManagers, null)
        return sslContext
    }

    companion object {
        const val DEFAULT_TLS_VERSION = "TLSv1.2"
        const val CERTIFICATE_TYPE = "BKS"
    }
}
