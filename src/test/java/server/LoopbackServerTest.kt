package server

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoopbackServerTest {

    private val server = LoopbackServer().start()
    private val client = OkHttpClient()

    @After
    fun tearDown() = server.close()

    private fun photo(): ByteArray {
        val image = BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 30) for (y in 0 until 20) image.setRGB(x, y, (x * 8 shl 16) or (y * 12 shl 8) or 100)
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    private fun call(request: Request.Builder) = client.newCall(request.build()).execute()

    @Test
    fun keyedPhotoComesBackPosterizedAndAnUnknownKeyGets401() {
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addPart(photo().toRequestBody("image/jpg".toMediaType())).build()
        val key = call(Request.Builder().url("${server.url}/v1").post(upload)).use {
            Regex("\"photo_key\":\"([^\"]+)\"").find(it.body!!.string())!!.groupValues[1]
        }

        call(Request.Builder().url("${server.url}/v1/$key/posterize-2?no-resize=true")).use {
            assertEquals(200, it.code)
            val image = ImageIO.read(it.body!!.byteStream())
            assertEquals(30 to 20, image.width to image.height)
            for (x in 0 until 30) for (y in 0 until 20) for (shift in intArrayOf(16, 8, 0)) {
                val v = (image.getRGB(x, y) shr shift) and 0xFF
                assertTrue(v == 0 || v == 255)
            }
        }
        call(Request.Builder().url("${server.url}/v3/unknown/posterize-2?no-resize=true")).use {
            assertEquals(401, it.code)
        }
    }

    @Test
    fun purchasesAreUnverifiedUntilRecorded() {
        val status = Request.Builder().url("${server.url}/subscriptions/status?invoice_token=t1&app_platform=ANDROID")
        val inApp = Request.Builder().url("${server.url}/purchases/google-product/verify")
            .post("""{"purchaseToken":"t1","appId":"a","platform":"ANDROID"}""".toRequestBody("application/json".toMediaType()))
        call(status).use { assertEquals(404, it.code) }
        call(inApp).use { assertTrue(it.body!!.string().contains("\"verified\":false")) }

        server.recordPurchase("t1", "weekly")

        call(status).use { assertTrue(it.body!!.string().contains("\"status_type\":3")) }
        call(inApp).use { assertTrue(it.body!!.string().contains("\"verified\":true")) }
    }
}
