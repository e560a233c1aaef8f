/*
 * Adds headers to each outgoing OkHttp request: a fixed API version, and a secret built by AES-CBC
 * encrypting SecurityLib's plain data with its key under a fresh random IV. The IV is prepended to
 * the ciphertext and the result is Base64-encoded. Any failure goes to the handler of
 * keyGenerator, and the request still proceeds without the secret header.
 */
package callback

import android.content.Context
import android.util.Base64
import com.elvalia.securitylib.SecurityLib
import okhttp3.Interceptor
import okhttp3.Response
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SecurityHeaderInterceptor(
    private val appContext: Context,
    private val keyGenerator: ThrowableCallback
) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = request.newBuilder()

        requestBuilder.header(
            "x-api-version",
            "2"
        )

        val securityString = try {
            val plain = SecurityLib.getPlainData(appContext)
            val key = SecurityLib.getKey(appContext)

            // AES uses a 16-byte block, so the IV is 16 bytes and is regenerated on every request.
            val iv = ByteArray(16)
            val random = SecureRandom()
            random.nextBytes(iv)

            // The key's bytes must be 16, 24 or 32 long, or cipher init throws and the catch below
            // leaves the header out.
            val keySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(iv))

            val encodedBytes = cipher.doFinal(plain.toByteArray())
            // Layout is IV then ciphertext, so a 20-byte plain text pads to 32 bytes and gives 48
            // combined bytes and 64 Base64 characters.
            val combined = ByteArray(iv.size + encodedBytes.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(encodedBytes, 0, combined, iv.size, encodedBytes.size)
            val encodedString = Base64.encodeToString(combined, Base64.NO_WRAP)

            if (encodedString.isNullOrEmpty()) {
                keyGenerator.handler?.invoke(IllegalStateException("Empty encoded string is generated."))
            }

            encodedString
        } catch (exception: Exception) {
            // The handler is told of the failure, and null means no secret header is added.
            keyGenerator.handler?.invoke(exception)
            exception.printStackTrace()
            null
        }

        if (securityString != null) {
            requestBuilder.header(
                "x-api-secret",
                securityString
            )
        }
        return chain.proceed(
            requestBuilder.build()
        )
    }
}
