/*
 * Sends a picture, or a reference to one the server already holds, to a remote style-processing
 * endpoint and reports the outcome through an RxJava emitter. requestMagic builds a multipart POST
 * with app headers, the style id, a cache key and optional subscription fields. It then enqueues
 * the call on a lazily built OkHttp client. The callback decodes the response into a Bitmap and
 * emits Success, retries with a fresh upload, or emits Failure. The fields bitmap, retryCount and
 * call are state shared by every request made on one instance.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic

import app.network.ServerSetting
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.ToonArtCustomError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.error.WrongDateTimeError
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.toJpegBytes
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.logError
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.securitylib.SecurityLib
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import io.reactivex.ObservableEmitter

class MagicDownloaderClient(private val context: Context) {
    /**
     * Returns at once; the result arrives later through the emitter on OkHttp's callback thread.
     */
    fun requestMagic(
        bitmapRequestModel: MagicBitmapRequest,
        uid: String,
        emitter: ObservableEmitter<MagicResult>
    ) {
        var uidLocal = uid

        val request = bitmapRequestModel
        val noPic: Boolean

        // An empty uid starts a fresh request: a new cache key is made and the picture is uploaded.
        // Otherwise the server-side cache key is reused and no picture is sent.
        if (uidLocal.isEmpty()) {
            // The key is 20 characters drawn from 36 symbols (a–z, 0–9).
            val allowedChars = (('a'..'z') + ('0'..'9')).toCharArray()
            val ret = StringBuilder()
            val random = Random()

            for (i in 0 until 20) {
                val r = random.nextInt(allowedChars.size)
                ret.append(allowedChars[r])
            }

            uidLocal = ret.toString()

            // The bitmap held in the field is reused across calls. It is re-read from cropPath
            // only when it is null or recycled. With no usable cropPath, the old null or recycled
            // value stays and is rejected just below.
            bitmap = when {
                bitmap == null -> {
                    if (request.cropPath != null && request.cropPath.isNotEmpty()) {
                        BitmapFactory.decodeFile(request.cropPath)
                    } else {
                        bitmap
                    }
                }
                bitmap!!.isRecycled -> {
                    if (request.cropPath != null && request.cropPath.isNotEmpty()) {
                        BitmapFactory.decodeFile(request.cropPath)
                    } else {
                        bitmap
                    }
                }
                else -> {
                    bitmap
                }
            }

            if (bitmap == null) {
                retryCount = 0
                emitError(request, emitter, ToonArtCustomError)
                return
            } else {
                if (bitmap!!.isRecycled) {
                    retryCount = 0
                    emitError(request, emitter, ToonArtCustomError)
                    return
                }

                noPic = false
            }

        } else {
            noPic = true
        }

        // The bitmap field is read once here so the rest of this request works with a single
        // value.
        val client = httpClient
        val bitmapLocal = bitmap

        val builder = Request.Builder()

        val httpUrlBuilder = HttpUrl.Builder()
            .scheme("https")
            .host("cartoon.acmestudio.example")
            .addPathSegment("artisan")
            .addPathSegment("v1")
            .addPathSegment("process")

        builder.url(
            ServerSetting.url(httpUrlBuilder
                .build().toString())
        )


        // Falls back to "1.0" only when the package lookup throws.
        val versionName = try {
            context.applicationContext.packageManager.getPackageInfo(
                try {
                    context.applicationContext.packageName
                } catch (e: Exception) {
                    "com.acmestudio.unknown"
                }, 0
            )?.versionName
        } catch (e: Exception) {
            "1.0"
        }

        builder.addHeader("X-app-version", versionName!!)
        builder.addHeader("X-Artisan-Token", SecurityLib.getToken(context))
        builder.addHeader("X-Client-OS", "google")
        builder.addHeader("User-Agent", "acmestudio")

        val multipartBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

        multipartBuilder.addFormDataPart(
            "packageName", try {
                context.applicationContext.packageName
            } catch (e: Exception) {
                "com.acmestudio.unknown"
            }
        )


        // With a reused key, the "nopic" field tells the request that no image is attached.
        if (noPic)
            multipartBuilder.addFormDataPart("nopic", "nopic")
        else {
            if (bitmapLocal != null) {
                // The JPEG bytes are added as a part with no form-data name.
                multipartBuilder.addPart(
                    bitmapLocal.toJpegBytes().toRequestBody("image/jpg".toMediaTypeOrNull())
                )
            } else {
                Throwable("MagicDownloaderClient : bitmap is null but necessary").logError()
            }
        }


        // With pro allowed, a style id of "abc" is sent as "abcpro". Results still report the
        // plain "abc".
        val styleId =
            if (request.proStyleRequestAllowed) {
                request.styleId + "pro"
            } else {
                request.styleId
            }
        multipartBuilder.addFormDataPart(
            "styleId", styleId
        )

        // The key is sent whether it was just generated or passed in by the caller.
        multipartBuilder.addFormDataPart("cacheKey", uidLocal)

        // Subscription fields are sent only for a verified subscription whose token and product id
        // are both non-blank.
        (request.purchasedSubscription as? SubscriptionData.Verified)?.let {
            val purchaseToken = it.purchaseToken
            val productId = it.productId

            if (!purchaseToken.isNullOrBlank() && !productId.isNullOrBlank()) {
                multipartBuilder.addFormDataPart("purchaseToken", purchaseToken)

                multipartBuilder.addFormDataPart("productId", productId)
            }
        }

        builder.method("POST", multipartBuilder.build())

        val request_call = builder.build()
        // The call is kept in the field until the response or failure callback clears it.
        call = client.newCall(request_call)


        call?.enqueue(object : Callback {
            @SuppressLint("CheckResult")
            override fun onResponse(call: Call, response: Response) {
                this@MagicDownloaderClient.call = null
                // response.use closes the response, and so its body, after the branch below
                // finishes, including on the early returns.
                response.use {

                if (response.isSuccessful) {

                    // 213 signals a wrong device date or time
                    if (response.code == 213) {
                        retryCount = 0
                        emitError(bitmapRequestModel, emitter, WrongDateTimeError)
                        return
                    }

                    val body = response.body
                    if (body == null) {
                        retryCount = 0
                        emitError(bitmapRequestModel, emitter, ToonArtCustomError)
                        return
                    }

                    val decodeStream = BitmapFactory.decodeStream(body.byteStream())

                        var bmp: Bitmap? = decodeStream;

                        if (bmp != null) {
                            retryCount = 0

                            if (!emitter.isDisposed) {
                                // filePath is left empty. uidLocal is handed back so that a later
                                // call can pass it as uid and skip the upload.
                                emitter.onNext(MagicResult.Success(bmp, "", uidLocal, bitmapRequestModel.styleId))
                                emitter.onComplete()
                         }
                        } else {
                            // An undecodable body triggers a retry with an empty uid, so a new key
                            // is made and the picture is sent again. retryCount goes 0→1→2→3 over
                            // three retries. The fourth failed decode then resets it and emits an
                            // error, for four requests in total.
                            if (retryCount < 3) {
                                retryCount++
                                requestMagic(bitmapRequestModel, "", emitter)
                            } else {
                                retryCount = 0
                                emitError(bitmapRequestModel, emitter, ToonArtCustomError)
                                return
                            }
                        }




                } else {
                    // A non-2xx status gives the generic error, with no retry.
                    retryCount = 0
                    emitError(bitmapRequestModel, emitter, ToonArtCustomError)
                }
                }
            }

            // The network IOException itself is forwarded as the Failure's error.
            override fun onFailure(call: Call, e: IOException) {
                retryCount = 0
                this@MagicDownloaderClient.call = null
                emitError(bitmapRequestModel, emitter, e)
            }

        })
    }

    companion object {
        /**
         * Errors are delivered as a Failure value followed by onComplete, not through onError.
         * Nothing is emitted once the subscriber has disposed.
         */
        fun emitError(
            request: MagicBitmapRequest,
            emitter: ObservableEmitter<MagicResult>,
            error: Throwable
        ) {
            if (!emitter.isDisposed) {
                emitter.onNext(MagicResult.Failure(request.styleId, error))
                emitter.onComplete()
            }
        }
    }

    /**
     * Counts decode retries. Every terminal path resets it to 0 so the next request starts fresh.
     */
    internal var retryCount = 0
    /**
     * Caches the decoded input picture between requests, including retries.
     */
    internal var bitmap: Bitmap? = null
    /**
     * Holds the in-flight call. It is null when no request is pending.
     */
    var call: Call? = null


    /**
     * Built on first use and then shared by every request from this instance.
     */
    private val httpClient: OkHttpClient by lazy {
            // Up to 3 idle connections are kept for 30 s each. Connect, read and write each time
            // out at 30 s, and the whole call at 45 s.
            val builder = OkHttpClient.Builder()
                .connectionPool(ConnectionPool(3, 30, TimeUnit.SECONDS))
                .callTimeout(45, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

            // Cookies persist in SharedPreferences, so server sessions survive app restarts.
            builder.cookieJar(
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(context)
                )
            )

            // This runs on the builder before build() so that whatever it sets is part of the
            // built client.
            SecurityLib.pinCertificate(
                context,
                builder
            )

            builder.build()
        }

}
