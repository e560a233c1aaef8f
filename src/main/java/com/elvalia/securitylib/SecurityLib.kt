/*
 * Gives JNI access to native code in the "scrty" library, which produces plain data, a key, a
 * token and a certificate pinner. Key, token and pinner calls each pass the app's
 * signing-certificate fingerprint to native code, and that fingerprint is computed here on every
 * call. pinCertificate installs the pinner returned by native code on an OkHttp builder.
 */
package com.elvalia.securitylib

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import okhttp3.OkHttpClient
import resources.RawResources

object SecurityLib {
    init {
        // Runs on first access to the object, so every external method below can resolve against
        // the loaded library; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("scrty")
    }

    @JvmStatic
    fun getPlainData(context: Context): String {
        return generatePlainData(context)
    }

    private external fun generatePlainData(context: Context): String

    @JvmStatic
    fun getKey(context: Context): String {
        return generateKey(context, getSignatureFingerprint(context))
    }

    private external fun generateKey(context: Context, fingerPrint: String?): String

    @JvmStatic
    fun getToken(context: Context): String {
        return generateToken(context, getSignatureFingerprint(context))
    }

    private external fun generateToken(context: Context, fingerPrint: String?): String

    /**
     * Returns the SHA-1 of the first signing certificate's full DER encoding as colon-separated
     * uppercase hex; an exception in the digest step is printed and leaves the result null.
     */
    fun getSignatureFingerprint(context: Context): String? {
        var fingerprint: String? = null
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the first signature is used, even when the package has several.
        val signature: Signature = packageInfo!!.signatures!![0]
        val signatureBytes: ByteArray = signature.toByteArray()
        val certInputStream: InputStream = ByteArrayInputStream(signatureBytes)
        var certificateFactory: CertificateFactory? = null
        try {
            certificateFactory = CertificateFactory.getInstance("X509")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var x509Certificate: X509Certificate? = null
        try {
            x509Certificate =
                certificateFactory!!.generateCertificate(certInputStream) as X509Certificate
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val publicKey: ByteArray
        try {
            val messageDigest = MessageDigest.getInstance("SHA1")
            publicKey = messageDigest.digest(x509Certificate!!.encoded)
            fingerprint = bytesToHex(publicKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fingerprint
    }

    /**
     * Negative bytes widen to eight hex digits, so the last two are kept, while single digits get
     * a leading zero. For example, [10, -1] gives "a"→"0a" and "ffffffff"→"ff", producing "0A:FF".
     * An empty array gives "".
     */
    fun bytesToHex(atr: ByteArray): String {
        val sb = StringBuilder(atr.size * 2)
        for (i in atr.indices) {
            var h = Integer.toHexString(atr[i].toInt())
            val len = h.length
            if (len == 1) {
                h = "0$h"
            }
            if (len > 2) {
                h = h.substring(len - 2, len)
            }
            sb.append(h.uppercase(Locale.getDefault()))
            if (i < atr.size - 1) {
                sb.append(':')
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun pinCertificate(context: Context, builder: OkHttpClient.Builder) {
        // The native result is cast to RawCertificatePinner, and its socket factory and trust
        // manager replace the builder's TLS defaults as a matched pair.
        val rawCertificatePinner = getRawCertificatePinner(
            context,
            RawResources.sketch,
            getSignatureFingerprint(context)
        ) as RawCertificatePinner
        builder.sslSocketFactory(
            rawCertificatePinner.sslSocketFactory,
            rawCertificatePinner.trustManager
        )
    }

    private external fun getRawCertificatePinner(
        context: Context,
        sketch: Int,
        fingerPrint: String?
    ): Any?
}
