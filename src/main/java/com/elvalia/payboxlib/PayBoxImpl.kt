/*
 * Builds and wires the payment library: one IO coroutine scope, a billing client controller,
 * Retrofit clients for the subscription, in-app purchase and health-check backends, and the
 * repositories and controllers built on them. Subscription, health-check and network objects are
 * built at construction, while the in-app chain is lazy and is first created when the second init
 * collector reaches its local data source. The init block mirrors stored subscription and in-app
 * data into app preferences and EventBox user properties, starts a network check, and registers a
 * process lifecycle observer that syncs and queries products. Public suspend methods route
 * purchases to a per-type process controller and run sync, history, product queries and reconnects
 * on the IO dispatcher.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import errorreporter.LyrebirdErrorReporter
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLauncher
import com.elvalia.payboxlib.controller.history.inapp.InAppStatusHistoryController
import com.elvalia.payboxlib.controller.purchase.inapp.InAppProductPurchaseProcessController
import com.elvalia.payboxlib.controller.purchase.subs.SubscriptionPurchaseProcessController
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import com.elvalia.payboxlib.healthcheck.HealthCheckController
import com.elvalia.payboxlib.healthcheck.HealthCheckState
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.utils.network.NetworkConnectionChecker
import com.elvalia.payboxlib.utils.network.NetworkConnectionCheckerController
import config.AppConfig
import converter.ConverterFactories
import coroutines.JobFactory
import errors.ErrorCallback
import events.EventCallback
import healthcheckapi.HealthCheckAPI
import inapppurchase.InAppPurchaseApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.LifecycleObserverAdapter
import logging.Logger
import logging.LoggingCallback
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import store.LocalStore
import app.subs.api.SubscriptionApi
import app.network.ServerSetting
import java.util.concurrent.TimeUnit

/**
 * A null environment lets the build's debug flag pick the subscription backend; defaultSyncType
 * and products are used each time the lifecycle observer's lambda runs, and products are queried
 * only when the list is non-null and non-empty.
 */
class PayBoxImpl(
    private val context: Context,
    environment: PayBoxEnvironment?,
    private val defaultSyncType: SyncType,
    private val eventCallback: EventCallback?,
    errorCallback: ErrorCallback?,
    private val loggingCallback: LoggingCallback?,
    private val products: List<ProductQuery>?,
    isDebugMode: Boolean
) {

    /**
     * Every launch in this class is a child of the job from JobFactory and runs on Dispatchers.IO;
     * the same scope is handed to the billing client, repositories, data sources, health check and
     * network checker.
     */
    private val scope = CoroutineScope(JobFactory.newJob() + Dispatchers.IO)

    /**
     * Gets isDebugMode, whereas the HTTP logging levels below read AppConfig.flags.isDebug, so the
     * two settings are chosen independently.
     */
    private val logger = Logger(isDebugMode, loggingCallback)

    /**
     * One instance is shared by both purchase process controllers and both sync controllers; its
     * lambda suspends until EventBox.getUserId() emits and returns that first value.
     */
    private val sequencer = com.google.common.math.f_2 { EventBox.getUserId().first() }

    /**
     * Shared by both sync controllers and the in-app history controller.
     */
    private val localStore = LocalStore(context)

    /**
     * Internal, so it is reachable from within the module; the subscription sync controller and
     * the in-app repository and sync controller all use this one instance.
     */
    internal val billingClient = BillingClientController(
        context,
        scope,
        errorCallback,
        logger
    )

    //region subscription builder objects
    internal val subscriptionRepository = run {
        // Connect, read and write timeouts are each 1 minute; the in-app and health-check clients
        // repeat this same setup.
        val timeUnit = TimeUnit.MINUTES
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY logs full request and response bodies in debug builds, while NONE turns HTTP
        // logging off otherwise.
        loggingInterceptor.level = if (AppConfig.flags.isDebug) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        val client = OkHttpClient.Builder()
            .connectTimeout(1L, timeUnit)
            .readTimeout(1L, timeUnit)
            .writeTimeout(1L, timeUnit)
            .addInterceptor(loggingInterceptor)
            .build()
        // Without an explicit environment the build's debug flag picks the backend
        val baseUrl = when (environment) {
            PayBoxEnvironment.DEVELOPMENT -> "https://subscription-api-dev.service.example/"
            PayBoxEnvironment.PRODUCTION -> "https://subscription-api.service.example/"
            null -> if (!AppConfig.flags.isDebug) {
                "https://subscription-api.service.example/"
            } else {
                "https://subscription-api-dev.service.example/"
            }
        }
        // Retrofit receives whatever ServerSetting.url returns for the chosen string, not the
        // string itself.
        val subscriptionApi = Retrofit.Builder()
            .addConverterFactory(ConverterFactories.create())
            .baseUrl(ServerSetting.url(baseUrl))
            .client(client)
            .build()
            .create(SubscriptionApi::class.java)

        // Pairs the verify and status remote sources with their result mappers; the local source
        // built here holds the data store that the first init collector observes.
        SubscriptionRepository(
            SubsVerifyRemoteDataSource(subscriptionApi),
            SubsVerifyRemoteDataSourceResultMapper(),
            SubsStatusRemoteDataSource(subscriptionApi),
            SubsStatusRemoteDataSourceResultMapper(),
            SubscriptionLocalDataSource(
                context,
                scope,
                errorCallback
            ),
            logger,
            scope
        )
    }

    /**
     * Receives the launch result of subscription purchases from purchase().
     */
    private val subscriptionPurchaseProcessController =
        SubscriptionPurchaseProcessController(
            subscriptionRepository,
            sequencer
        )

    /**
     * Used for SUBS and ALL syncs; it reads the billing client and writes through the repository.
     */
    private val subscriptionSyncController = SubscriptionSyncController(
        billingClient,
        subscriptionRepository,
        sequencer,
        localStore,
        logger
    )
    //endregion

    //region inapp builder objects
    private val inAppProductAPI by lazy {
        // Unlike the subscription client, this base URL depends only on AppConfig.flags.isDebug
        // and ignores the environment parameter.
        val timeUnit = TimeUnit.MINUTES
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = if (AppConfig.flags.isDebug) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        val client = OkHttpClient.Builder()
            .connectTimeout(1L, timeUnit)
            .readTimeout(1L, timeUnit)
            .writeTimeout(1L, timeUnit)
            .addInterceptor(loggingInterceptor)
            .build()
        Retrofit.Builder()
            .addConverterFactory(ConverterFactories.create())
            .baseUrl(
                ServerSetting.url(
                    if (AppConfig.flags.isDebug) {
                        "https://purchase-api-dev.service.example"
                    } else {
                        "https://purchase-api.service.example/"
                    }
                )
            )
            .client(client)
            .build()
            .create(InAppPurchaseApi::class.java)
    }

    /**
     * Both remote sources share the single lazily built in-app API instance.
     */
    private val inAppVerifyRemoteDataSource by lazy {
        InAppVerifyRemoteDataSource(inAppProductAPI)
    }

    /**
     * Also handed to the history controller, so status lookups for history and for purchases go
     * through the same source.
     */
    private val inAppStatusRemoteDataSource by lazy {
        InAppStatusRemoteDataSource(inAppProductAPI)
    }

    /**
     * Receives the raw loggingCallback rather than the shared logger, plus the event and error
     * callbacks.
     */
    private val inAppProductRepository by lazy {
        InAppProductRepository(
            scope,
            billingClient,
            eventCallback,
            inAppVerifyRemoteDataSource,
            inAppStatusRemoteDataSource,
            InAppProductLocalDataSource(context),
            loggingCallback,
            errorCallback
        )
    }

    /**
     * Receives the launch result of IN_APP purchases from purchase().
     */
    private val inAppPurchaseProcessController by lazy {
        InAppProductPurchaseProcessController(
            inAppProductRepository,
            sequencer
        )
    }

    /**
     * Used for IN_APP and ALL syncs; like the repository, it is passed loggingCallback directly.
     */
    private val inAppProductSyncController by lazy {
        InAppProductSyncController(
            billingClient,
            inAppProductRepository,
            sequencer,
            localStore,
            loggingCallback
        )
    }

    /**
     * Serves getInAppProductHistory, pairing remote status lookups with the shared local store.
     */
    private val inAppProductHistoryController by lazy {
        InAppStatusHistoryController(
            inAppStatusRemoteDataSource,
            localStore
        )
    }

    //endregion

    private val syncController = SyncController()

    /**
     * Uses the same hosts as the subscription backend, but only the debug flag picks between them,
     * so the environment parameter has no effect here.
     */
    private val healthCheckController = run {
        val timeUnit = TimeUnit.MINUTES
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = if (AppConfig.flags.isDebug) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        val client = OkHttpClient.Builder()
            .connectTimeout(1L, timeUnit)
            .readTimeout(1L, timeUnit)
            .writeTimeout(1L, timeUnit)
            .addInterceptor(loggingInterceptor)
            .build()
        val healthCheckApi = Retrofit.Builder()
            .addConverterFactory(ConverterFactories.create())
            .baseUrl(
                ServerSetting.url(
                    if (AppConfig.flags.isDebug) {
                        "https://subscription-api-dev.service.example/"
                    } else {
                        "https://subscription-api.service.example/"
                    }
                )
            )
            .client(client)
            .build()
            .create(HealthCheckAPI::class.java)

        // Its state is read at the start of every sync() call to decide whether to rerun the
        // check.
        HealthCheckController(
            HealthCheckRemoteDataSource(healthCheckApi),
            scope,
            errorCallback
        )
    }

    /**
     * Its checkNetworkConnection is launched once from the init block.
     */
    private val networkConnectionChecker = NetworkConnectionCheckerController(
        scope,
        logger,
        NetworkConnectionChecker()
    )

    /**
     * All eagerly built fields above are already set when this runs, because property initializers
     * and init blocks execute in declaration order.
     */
    init {
        scope.launch {
            // Collecting subscription data changes, also dispatching event for analytics
            val localDataSource = subscriptionRepository.localDataSource
            // collectLatest cancels the block still running for an older value when the data store
            // emits a newer one, so only the latest subscription state finishes being mirrored.
            with(localDataSource) { context.subscriptionDataStore }.data.collectLatest {
                // The flag is computed once per emission and written both to shared preferences
                // and to the isPro value.
                val isPro = it.isPro()
                val preferences = AppConfig.preferences(context)
                try {
                    val store = preferences.store
                    // Locking on the store object keeps concurrent editors that sync on the same
                    // object from interleaving; apply() commits to disk asynchronously.
                    synchronized(store) {
                        store.sharedPreferences.edit().putBoolean("KEY_APP_PRO_DATA_NO_ENCRYPT", isPro).apply()
                    }
                    preferences.isPro.value = isPro
                } catch (e: Exception) {
                    // The exception is reported only when the preferences have an application set;
                    // otherwise it is swallowed and the EventBox update below still runs.
                    if (preferences.application != null) {
                        LyrebirdErrorReporter.errorReporterListener?.report(e)
                    }
                }

                // Only verified data carries a price, so proState is left out while a subscription
                // is unverified; EventBox takes no null values.
                val price = when (it) {
                    is SubscriptionData.SubscriptionDataModel -> null
                    is SubscriptionData.Verified -> it.price
                }
                // For example, Verified with a price and product id "a" sends both proState and
                // proProduct; an unverified model with id "a" sends only proProduct; with neither
                // value an empty map is passed.
                EventBox.setUserProperties(
                    listOfNotNull(
                        price?.let { p -> "proState" to p },
                        it.productId()?.let { id -> "proProduct" to id }
                    ).toMap()
                )
            }
        }

        scope.launch {
            // Collecting in-app product data changes, also dispatching event for analytics
            val localDataSource = inAppProductRepository.localDataSource
            // This first access builds the lazy in-app chain, including the Retrofit client.
            with(localDataSource) { applicationContext.inAppProductDataStore }.data.collectLatest {
                // Only an unverified record's product id can be null here; a verified record reads
                // it from its nested product.
                val inAppProductId = when (it) {
                    is InAppProductData.NotVerified -> it.productId
                    is InAppProductData.Verified -> it.inAppProduct.productId
                }

                // Nothing is sent when the id is null, so the previous in_app_product_id property
                // is left untouched.
                inAppProductId?.let { id ->
                    EventBox.setUserProperties(mapOf("in_app_product_id" to id))
                }
            }
        }

        // Runs in its own coroutine so that it does not block the collectors started above.
        scope.launch {
            networkConnectionChecker.checkNetworkConnection()
        }

        // Registered on the whole-process lifecycle; each time the adapter calls the lambda, two
        // separate coroutines start, so the sync and the product query run concurrently with no
        // order between them.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            LifecycleObserverAdapter {
                scope.launch {
                    sync(defaultSyncType)
                }
                scope.launch {
                    // The query result is discarded.
                    products?.takeIf { it.isNotEmpty() }?.let { billingClient.queryProducts(it) }
                }
            }
        )
    }

    /**
     * The purchase flow is launched first, and its result, whatever it is, goes to the controller
     * for the product's type; the subscription controller also gets the request, while the in-app
     * controller gets only the launch result.
     */
    suspend fun purchase(
        activity: Activity,
        purchaseRequest: PurchaseLauncher
    ): ProcessResult {
        return when (
            val launchResult = billingClient.launchPurchase(
                activity,
                purchaseRequest
            )
        ) {
            else -> {
                when (purchaseRequest.product.productType) {
                    ProductType.SUBSCRIPTION -> {
                        subscriptionPurchaseProcessController.process(
                            purchaseRequest,
                            launchResult
                        )
                    }
                    ProductType.IN_APP -> {
                        inAppPurchaseProcessController.process(
                            launchResult
                        )
                    }
                }
            }
        }
    }

    /**
     * Switches to Dispatchers.IO so callers on any dispatcher can await the health check and the
     * sync.
     */
    suspend fun sync(syncType: SyncType): SyncResult = withContext(Dispatchers.IO) {
        // A failed health check is rerun, its retry count reset to 0 first. It is called directly,
        // before the sync starts.
        when (healthCheckController.state.value) {
            HealthCheckState.NetworkError,
            is HealthCheckState.ServerError -> {
                // Resetting first gives the rerun a full set of retries instead of continuing from
                // the count left by the earlier failure.
                healthCheckController.retryCount = 0
                healthCheckController.healthCheckInternally()
            }
            else -> {
            }
        }

        // The SyncResult comes from whichever SyncController method matches the type; ALL passes
        // both the in-app and the subscription controller.
        when (syncType) {
            SyncType.IN_APP -> {
                syncController.syncInApp(inAppProductSyncController)
            }
            SyncType.SUBS -> {
                syncController.syncSubscriptions(subscriptionSyncController)
            }
            SyncType.ALL -> {
                syncController.syncAll(
                    inAppProductSyncController,
                    subscriptionSyncController
                )
            }
        }
    }

    /**
     * Delegates the given purchase tokens to the lazily built history controller, which builds the
     * in-app chain if it does not exist yet.
     */
    suspend fun getInAppProductHistory(tokens: List<String>): List<InAppProductData> = withContext(Dispatchers.IO) {
        inAppProductHistoryController.getInAppProductHistory(tokens)
    }

    /**
     * Unlike the lifecycle-triggered query, this returns the billing client's result to the
     * caller.
     */
    suspend fun getProducts(query: List<ProductQuery>): Product = withContext(Dispatchers.IO) {
        billingClient.queryProducts(query)
    }

    /**
     * Delegates to the billing client's connection manager on the IO dispatcher and returns
     * nothing to the caller.
     */
    suspend fun reconnect() {
        withContext(Dispatchers.IO) {
            billingClient.connectionManager.reconnect()
        }
    }

}
