// Stands for the app's servers, which can't be had here: the image servers (cartoon /v1/process,
// ToonArt /v3, MileTia /v1, Artisan, the AI filters signed-url/upload/state/apply-filter flow), the feed's card images, the
// purchase verification API, the app-check CDN, the remote config fetch, the campaign paywall, the
// web2app click and event posts and EventBox's user-devices post. One HTTP server on 127.0.0.1 at a
// free port; start() points the app at it through the toonart.server property (app.network.ServerSetting).
// Images come back as the uploaded photo posterized (a plain transform standing for the filters);
// purchases are not verified unless a test's own call recorded them; the security tokens are not checked.
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer

class LoopbackServer : Closeable {

    private lateinit var http: HttpServer
    private lateinit var executor: ExecutorService

    /** http://127.0.0.1:port, set once started. */
    lateinit var url: String
        private set

    // purchase token -> product id, recorded by a test's own call
    private val purchases = ConcurrentHashMap<String, String>()

    // uploaded photos: MileTia/ToonArt photo keys and Artisan cache keys
    private val photos = ConcurrentHashMap<String, BufferedImage>()

    // AI filters operations by correlation id, and the images they made
    private val operations = ConcurrentHashMap<String, Operation>()
    private val filteredImages = ConcurrentHashMap<String, BufferedImage>()

    /** Remote config entries the fetch answers with. */
    val remoteConfig: MutableMap<String, String> = ConcurrentHashMap()

    /** Campaign paywalls by the path of their endpoint. */
    private val paywalls = ConcurrentHashMap<String, JsonObject>()

    /** App-check answers: the country this machine's locale names, no reviewers, no minimum version. */
    var country: String = Locale.getDefault().country
    var region: String? = null
    var countryLatitude: Double? = null
    var countryLongitude: Double? = null
    var minVersionCode: Int = 0
    val reviewerPackages: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** What the code posted: web2app clicks and events, EventBox user devices, app checks. */
    val campaignEvents: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())
    val clientEvents: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())
    val userDevices: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())
    val appChecks: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    /** Keys of the photos uploaded so far. */
    val photoKeys: Set<String> get() = photos.keys

    // "METHOD /path" of each request, in order; an exchange's thread marks that it carried one
    private val received = Collections.synchronizedList(mutableListOf<String>())
    private val carriedRequest = ThreadLocal<Boolean>()
    private val silent = AtomicInteger()

    /** What reached the server: "METHOD /path" of each request, in the order they came. */
    val requests: List<String> get() = synchronized(received) { received.toList() }

    /** Connections closed without sending a request: connectivity probes. */
    val silentConnections: Int get() = silent.get()

    private class Operation(val correlationId: String, val filterId: String?) {
        @Volatile var image: BufferedImage? = null
        @Volatile var appliedImageId: String? = null
    }

    private class Request(val exchange: HttpExchange, val body: ByteArray) {
        val path: String = exchange.requestURI.rawPath
        val segments: List<String> = path.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun json(): JsonObject? = runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrNull()

        /** Form fields by name; the unnamed part (the photo) under "". */
        fun multipart(): Map<String, ByteArray> {
            val boundary = header("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: return emptyMap()
            val parts = mutableMapOf<String, ByteArray>()
            MultipartReader(Buffer().write(body), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val name = part.headers["Content-Disposition"]?.let { NAME.find(it)?.groupValues?.get(1) } ?: ""
                    parts[name] = part.body.readByteArray()
                }
            }
            return parts
        }
    }

    private class Response(
        val code: Int,
        val body: ByteArray = ByteArray(0),
        val contentType: String = "application/json",
        val headers: Map<String, String> = emptyMap()
    )

    fun start(): LoopbackServer {
        executor = Executors.newCachedThreadPool()
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Each exchange runs on the pool; one that ends without reaching serve() was a bare connection
        http.executor = Executor { exchange ->
            executor.execute {
                carriedRequest.set(false)
                exchange.run()
                if (carriedRequest.get() == false) silent.incrementAndGet()
            }
        }
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        url = "http://127.0.0.1:${http.address.port}"
        System.setProperty(PROPERTY, url)
        return this
    }

    override fun close() {
        if (System.getProperty(PROPERTY) == url) System.clearProperty(PROPERTY)
        http.stop(0)
        executor.shutdownNow()
    }

    /** A purchase made by the test: verification and status answer it as active from now on. */
    fun recordPurchase(purchaseToken: String, productId: String) {
        purchases[purchaseToken] = productId
    }

    /** The paywall answered at the campaign endpoint (its path is what the app asks for). */
    fun setPaywall(endpoint: String, paywallId: String, imageUrl: String?, productIds: List<String>) {
        paywalls[URI(endpoint).rawPath] = JsonObject().apply {
            addProperty("paywallID", paywallId)
            addProperty("imageURL", imageUrl)
            add("products", JsonArray().apply {
                productIds.forEachIndexed { i, id ->
                    add(JsonObject().apply { addProperty("productID", id); addProperty("priority", i) })
                }
            })
        }
    }

    private fun serve(exchange: HttpExchange) {
        carriedRequest.set(true)
        received.add("${exchange.requestMethod} ${exchange.requestURI.rawPath}")
        val response = try {
            val request = Request(exchange, exchange.requestBody.readBytes())
            route(request)
        } catch (e: Exception) {
            Response(500, error(e.toString()))
        }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(response.code, if (response.body.isEmpty()) -1 else response.body.size.toLong())
        if (response.body.isNotEmpty()) exchange.responseBody.use { it.write(response.body) }
        exchange.close()
    }

    private fun route(r: Request): Response {
        val s = r.segments
        return when (r.exchange.requestMethod) {
            "POST" -> when {
                r.path == "/v1/process" -> cartoon(r)
                r.path == "/v3" || r.path == "/v1" -> photoUpload(r)
                r.path == "/artisan/v1/process" -> artisan(r)
                r.path == "/signed-url" -> signedUrl(r)
                r.path == "/state" -> state(r)
                r.path == "/apply-filter" -> applyFilter(r)
                r.path == "/subscriptions/google/v2/verify" ->
                    r.json().let { subscription(it?.string("purchase_token"), it?.string("product_id")) }
                r.path == "/purchases/google-product/verify" -> purchase(r.json()?.string("purchaseToken"))
                r.path == "/app-check" -> appCheck(r)
                s.size == 5 && s[0] == "v1" && s[1] == "projects" && s[4] == "firebase:fetch" -> remoteConfigFetch()
                r.path == "/v1/campaign" -> store(r, campaignEvents, "app_platform", "app_id", "user_id", "click_id")
                r.path == "/v1/event" -> store(r, clientEvents, "event_type", "app_platform", "app_id", "event_name", "user_id")
                r.path == "/app/user-devices" -> store(r, userDevices, "user_id", "push_token", "app_id", "app_platform")
                else -> notFound(r)
            }
            "GET" -> when {
                s.size == 3 && (s[0] == "v3" || s[0] == "v1") -> keyedPhoto(r, s[1], s[2])
                r.path == "/subscriptions/status" -> subscription(r.query["invoice_token"], null)
                r.path == "/purchases/status" -> purchase(r.query["invoice_token"])
                r.path == "/health" -> Response(200, json(JsonObject().apply { addProperty("status", "ok") }))
                s.size == 3 && s[0] == "aifilters" && s[1] == "filters" -> filterList(r, s[2])
                s.size == 4 && s[0] == "aifilters" && s[1] == "previews" -> preview(s[2], s[3])
                s.size == 3 && s[0] == "aifilters" && s[1] == "images" ->
                    filteredImages[s[2]]?.let { image(it) } ?: notFound(r)
                s.size == 2 && s[0] == "home" -> feedImage(s[1])
                else -> paywalls[r.path]?.let { Response(200, json(it)) } ?: asset(r)
            }
            "PUT" -> when {
                s.size == 3 && s[0] == "aifilters" && s[1] == "upload" -> upload(r, s[2])
                else -> notFound(r)
            }
            else -> notFound(r)
        }
    }

    // region image servers

    /** 213 when the device's clock (its Date header) is a day or more away from this machine's. */
    private fun wrongDeviceDate(r: Request): Boolean {
        val date = r.header("Date") ?: return false
        val sent = runCatching { ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME) }.getOrNull() ?: return false
        return Duration.between(sent, ZonedDateTime.now()).abs() >= Duration.ofDays(1)
    }

    /**
     * cartoonlib: the photo posterized by its model (X-AB-Model), the subject cut out of its ground
     * (the editor draws backgrounds behind it), with its size in x-sd-max-size.
     */
    private fun cartoon(r: Request): Response {
        if (wrongDeviceDate(r)) return Response(213)
        val form = r.multipart()
        if (form["packageName"] == null) return Response(400, error("packageName missing"))
        val photo = form[""]?.let(::decode) ?: return Response(400, error("no image"))
        val result = cutOut(photo, posterize(photo, levels(r.header("X-AB-Model") ?: "cartoon")))
        return image(result, mapOf("x-sd-max-size" to maxOf(result.width, result.height).toString()))
    }

    /** The cartoon with the photo's ground (pixels near the colour of its corner) made transparent. */
    private fun cutOut(photo: BufferedImage, cartoon: BufferedImage): BufferedImage {
        val ground = photo.getRGB(0, 0)
        val result = BufferedImage(cartoon.width, cartoon.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until cartoon.height) for (x in 0 until cartoon.width) {
            val rgb = photo.getRGB(x, y)
            val distance = intArrayOf(16, 8, 0).sumOf { Math.abs(((rgb shr it) and 0xFF) - ((ground shr it) and 0xFF)) }
            result.setRGB(x, y, if (distance < 60) 0 else cartoon.getRGB(x, y) or (0xFF shl 24))
        }
        return result
    }

    /**
     * ToonArt POST /v3 and MileTia POST /v1. With photo_key and filter_id (ToonArt's upload, MileTia's
     * re-upload after a 401) the photo is kept under that key and the filtered photo comes back;
     * without them (MileTia's first upload) the photo gets a new key, sent back as data.photo_key.
     */
    private fun photoUpload(r: Request): Response {
        if (wrongDeviceDate(r)) return Response(213)
        val form = r.multipart()
        val photo = form[""]?.let(::decode) ?: return Response(400, error("no image"))
        val photoKey = form["photo_key"]?.let { String(it) }
        val filterId = form["filter_id"]?.let { String(it) }
        if (photoKey != null && filterId != null) {
            photos[photoKey] = photo
            return image(posterize(photo, levels(filterId)))
        }
        val key = UUID.randomUUID().toString().replace("-", "")
        photos[key] = photo
        return Response(200, json(JsonObject().apply {
            add("data", JsonObject().apply { addProperty("photo_key", key) })
        }))
    }

    /** ToonArt GET /v3/{imageKey}/{serverId}, MileTia GET /v1/{photoKey}/{filterId}: 401 for an unknown key. */
    private fun keyedPhoto(r: Request, key: String, filterId: String): Response {
        if (wrongDeviceDate(r)) return Response(213)
        val photo = photos[key] ?: return Response(401, error("unknown key"))
        return image(posterize(photo, levels(filterId)))
    }

    /** Artisan: the photo sent, or the one kept under cacheKey when nopic, posterized by styleId. */
    private fun artisan(r: Request): Response {
        if (wrongDeviceDate(r)) return Response(213)
        val form = r.multipart()
        val cacheKey = form["cacheKey"]?.let { String(it) } ?: return Response(400, error("cacheKey missing"))
        val styleId = form["styleId"]?.let { String(it) } ?: return Response(400, error("styleId missing"))
        val photo = if (form["nopic"] != null) {
            photos[cacheKey] ?: return Response(401, error("unknown cacheKey"))
        } else {
            (form[""]?.let(::decode) ?: return Response(400, error("no image"))).also { photos[cacheKey] = it }
        }
        return image(posterize(photo, levels(styleId)))
    }

    /**
     * The feed's card images (GET /home/{name}): a picture drawn from the name without its _before/_after
     * part, so a card's two images are of one picture; the _after one posterized, standing for the effect.
     */
    private fun feedImage(name: String): Response {
        val picture = name.substringBeforeLast('.').removeSuffix("_before").removeSuffix("_after")
        val hue = (picture.hashCode() and 0xFFFF) / 65535f
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 64) for (x in 0 until 64) image.setRGB(x, y, java.awt.Color.HSBtoRGB(hue, x / 63f, 0.3f + y / 90f))
        return image(if (name.substringBeforeLast('.').endsWith("_after")) posterize(image, 3) else image)
    }

    /** Remote assets (the cartoon editor's icons, backgrounds and layers): a plain image in the file's format, coloured from its path. */
    private fun asset(r: Request): Response {
        val format = when (r.path.substringAfterLast('.').lowercase()) {
            "png" -> "png"
            "jpg", "jpeg" -> "jpg"
            else -> return notFound(r)
        }
        val image = BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = java.awt.Color(r.path.hashCode() and 0xFFFFFF)
            fillRect(0, 0, image.width, image.height)
            dispose()
        }
        val out = ByteArrayOutputStream()
        ImageIO.write(image, format, out)
        return Response(200, out.toByteArray(), if (format == "png") "image/png" else "image/jpeg")
    }

    // endregion

    // region AI filters

    private fun signedUrl(r: Request): Response {
        val body = r.json() ?: return Response(400, error("no body"))
        val correlationId = body.string("correlation_id") ?: return Response(400, error("correlation_id missing"))
        operations[correlationId] = Operation(correlationId, body.string("filter_id"))
        return Response(200, json(JsonObject().apply {
            addProperty("correlation_id", correlationId)
            addProperty("upload_url", "$url/aifilters/upload/$correlationId")
        }))
    }

    private fun upload(r: Request, correlationId: String): Response {
        val operation = operations[correlationId] ?: return notFound(r)
        operation.image = decode(r.body) ?: return Response(400, error("no image"))
        return Response(200)
    }

    /**
     * The operation's state: FILTER_APPLIED once a filter was applied, FILTERS_READY once the photo is
     * uploaded, else UPLOAD_PENDING (the client polls on). There is no face detector here: the one face
     * reported is the whole photo.
     */
    private fun state(r: Request): Response {
        val body = r.json() ?: return Response(400, error("no body"))
        val operation = body.string("correlation_id")?.let { operations[it] } ?: return notFound(r)
        val image = operation.image
        val applied = operation.appliedImageId
        val answer = JsonObject()
        when {
            body.string("state_name") == STATE_FILTER_APPLIED && applied != null -> {
                answer.addProperty("state_name", STATE_FILTER_APPLIED)
                answer.add("context", JsonObject().apply { addProperty("image_id", "$url/aifilters/images/$applied") })
            }
            image != null -> {
                answer.addProperty("state_name", STATE_FILTERS_READY)
                answer.add("context", JsonObject().apply {
                    addProperty("image_id", operation.correlationId)
                    addProperty("filters_url", "$url/aifilters/filters/${operation.correlationId}")
                    add("face_details", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("face_id", "face-0")
                            add("bounding_box", JsonObject().apply {
                                addProperty("width", image.width)
                                addProperty("height", image.height)
                            })
                        })
                    })
                })
            }
            else -> answer.addProperty("state_name", "UPLOAD_PENDING")
        }
        answer.add("warnings", JsonArray())
        return Response(200, json(answer))
    }

    /** The filters: posterize with 2 to 5 levels, each with a preview of the uploaded photo; the 5-level one is for pro users. */
    private fun filterList(r: Request, correlationId: String): Response {
        operations[correlationId]?.image ?: return notFound(r)
        val filters = JsonArray()
        for (n in 2..5) filters.add(JsonObject().apply {
            addProperty("id", "posterize-$n")
            addProperty("name", "Posterize $n")
            addProperty("preview", "$url/aifilters/previews/$correlationId/posterize-$n")
            addProperty("is_pro", n == 5)
        })
        return Response(200, json(filters))
    }

    private fun preview(correlationId: String, filterId: String): Response {
        val photo = operations[correlationId]?.image ?: return Response(404, error("unknown operation"))
        return image(posterize(photo, levels(filterId)))
    }

    private fun applyFilter(r: Request): Response {
        val body = r.json() ?: return Response(400, error("no body"))
        val operation = body.string("correlation_id")?.let { operations[it] } ?: return notFound(r)
        val photo = operation.image ?: return Response(409, error("no photo uploaded"))
        val filterName = body.string("filter_name") ?: return Response(400, error("filter_name missing"))
        val imageId = UUID.randomUUID().toString()
        filteredImages[imageId] = posterize(photo, levels(filterName))
        operation.appliedImageId = imageId
        return Response(200, json(JsonObject().apply { addProperty("image_id", imageId) }))
    }

    // endregion

    // region purchases

    /** Verify and status of a subscription: active (status 3) only for a recorded purchase (of that product). */
    private fun subscription(token: String?, requestedProductId: String?): Response {
        val productId = token?.let { purchases[it] }?.takeIf { requestedProductId == null || it == requestedProductId }
            ?: return Response(404, error("no active subscription"))
        return Response(200, json(JsonObject().apply {
            addProperty("product_id", productId)
            addProperty("purchase_token", token)
            addProperty("status_type", 3)
        }))
    }

    /** Verify and status of an in-app product: verified only for a recorded purchase. */
    private fun purchase(token: String?): Response {
        if (token == null) return Response(400, error("purchase token missing"))
        return Response(200, json(JsonObject().apply {
            addProperty("product_id", purchases[token])
            addProperty("purchase_token", token)
            addProperty("verified", purchases.containsKey(token))
        }))
    }

    // endregion

    // region app check, remote config, posts

    private fun appCheck(r: Request): Response {
        val body = r.json() ?: return Response(400, error("no body"))
        val versionCode = body.get("app_version_code")?.asInt ?: return Response(400, error("app_version_code missing"))
        val packageName = body.string("app_package_name") ?: return Response(400, error("app_package_name missing"))
        appChecks.add(body)
        return Response(200, json(JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("country", country)
                addProperty("region", region)
                addProperty("country_latitude", countryLatitude)
                addProperty("country_longitude", countryLongitude)
                addProperty("is_user_reviewer", packageName in reviewerPackages)
                addProperty("is_force_update_required", versionCode < minVersionCode)
            })
        }))
    }

    private fun remoteConfigFetch(): Response {
        val entries = JsonObject()
        remoteConfig.forEach { (key, value) -> entries.addProperty(key, value) }
        return Response(200, json(JsonObject().apply {
            if (entries.size() == 0) {
                addProperty("state", "NO_TEMPLATE")
            } else {
                addProperty("state", "UPDATE")
                add("entries", entries)
            }
        }))
    }

    /** Keeps the posted body when it has every field named, answering 201 with it; else 400. */
    private fun store(r: Request, into: MutableList<JsonObject>, vararg fields: String): Response {
        val body = r.json() ?: return Response(400, error("no body"))
        val missing = fields.filter { body.string(it).isNullOrEmpty() }
        if (missing.isNotEmpty()) return Response(400, error("missing: ${missing.joinToString()}"))
        r.header("x-api-key")?.let { body.addProperty("x-api-key", it) }
        into.add(body)
        return Response(201, json(body))
    }

    // endregion

    private fun notFound(r: Request) = Response(404, error("${r.exchange.requestMethod} ${r.path}: not found"))

    private fun image(image: BufferedImage, headers: Map<String, String> = emptyMap()): Response {
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Response(200, out.toByteArray(), "image/png", headers)
    }

    private fun json(element: JsonElement) = GSON.toJson(element).toByteArray()

    private fun error(message: String) = json(JsonObject().apply { addProperty("message", message) })

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        const val PROPERTY = "toonart.server"
        private const val STATE_FILTERS_READY = "FILTERS_READY"
        private const val STATE_FILTER_APPLIED = "FILTER_APPLIED"
        private val NAME = Regex("name=\"([^\"]*)\"")
        private val POSTERIZE = Regex("posterize-(\\d+)")
        private val GSON = Gson()

        private fun decode(bytes: ByteArray): BufferedImage? =
            runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

        /** Levels per channel for a filter or style id: posterize-N names N, any other id 2 to 6. */
        fun levels(filterId: String): Int =
            POSTERIZE.matchEntire(filterId)?.groupValues?.get(1)?.toInt()?.coerceIn(2, 255)
                ?: (2 + (filterId.hashCode() and Int.MAX_VALUE) % 5)

        /** Each channel cut to the given number of levels, evenly spread over 0..255. */
        fun posterize(source: BufferedImage, levels: Int): BufferedImage {
            val result = BufferedImage(source.width, source.height, BufferedImage.TYPE_INT_RGB)
            val step = 255.0 / (levels - 1)
            for (y in 0 until source.height) for (x in 0 until source.width) {
                val rgb = source.getRGB(x, y)
                var out = 0
                for (shift in intArrayOf(16, 8, 0)) {
                    val v = (rgb shr shift) and 0xFF
                    out = out or ((Math.round(Math.round(v / step) * step).toInt()) shl shift)
                }
                result.setRGB(x, y, out)
            }
            return result
        }
    }
}
