package net.elvalia.analyticslib.eventbox

import eventbox.EventBoxLoggerWrapper
import android.content.Context
import customreporter.CustomEventReporter
import eventqueue.EventQueue
import eventqueue.EventQueueState
import firebaseevent.FirebaseEventFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.ReporterConfig.ReporterType
import net.elvalia.analyticslib.eventbox.internal.interceptor.DefaultEventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.interceptor.InterceptorExecutor
import net.elvalia.analyticslib.eventbox.internal.logger.EventBoxLogger
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.internal.push.FirebasePushTokenProvider
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenRepository
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporterExecutor
import net.elvalia.analyticslib.eventbox.internal.reporter.amplitude.AmplitudeEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.amplitude.AmplitudeEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.tools.ToolActionExecutor
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseToolActionHandler
import net.elvalia.analyticslib.eventbox.internal.user.DefaultUserPropertiesProvider
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProviderMerger
import net.elvalia.analyticslib.eventbox.internal.tools.ToolsInstanceProvider
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.session.SessionInfo
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporterConfig
import java.util.concurrent.CopyOnWriteArrayList
import app.eventbox.pro.ProEventLoggerHolder
import app.eventbox.pro.ProEventReporter
import app.eventbox.pro.ProEventReservedKeyChecker
import tracker.AnalyticsTracker

/**
 * Implementation of [EventSender] that manages event dispatching, reporters, interceptors,
 * tools, push token synchronization, user properties, and pro-event handling.
 *
 * This class:
 * - Collects reporter configurations.
 * - Initializes user and session management.
 * - Waits for tool readiness before dispatching events and queues them until then.
 * - Handles user property persistence and retrieval.
 * - Provides an API for adding reporters at runtime.
 * - Processes "pro" subscription-related events in a structured way.
 * - Syncs push tokens.
 *
 * @constructor Creates a new [EventSenderImpl] instance.
 * @param context Android [Context].
 * @param reporterList Initial list of reporter configurations.
 * @param interceptors Custom interceptors applied to events before dispatching.
 * @param userPropertiesProviders External sources for additional user properties.
 * @param loggerConfig Logging configuration for the debugger reporter.
 * @param analyticsTracker Used by the internal logger and push token handling.
 * @param priceProvider Supplies the price value for pro success events.
 * @param environmentConfig Environment settings used for push token sync.
 */
class EventSenderImpl(
    internal val context: Context,
    reporterList: ArrayList<ReporterConfig>,
    interceptors: ArrayList<EventInterceptor>,
    userPropertiesProviders: ArrayList<UserPropertyProvider>,
    loggerConfig: LoggerConfig,
    analyticsTracker: AnalyticsTracker?,
    priceProvider: PriceProvider?,
    environmentConfig: EnvironmentConfig
) : EventSender {

    /**
     * Same list object as reporterList. toolActionExecutor reads it once during construction.
     */
    internal val reporters = reporterList

    /**
     * Coroutine scope bound to SupervisorJob for managing async tasks.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Manages user-related data (ID, properties).
     */
    private val userDataSource = UserDataSource(context, scope)

    /**
     * Manages session-related data (session count, first open).
     */
    internal val sessionDataSource = SessionDataSource(context, scope)

    /**
     * Provides instances of various tool SDK managers.
     */
    internal val toolsInstanceProvider = ToolsInstanceProvider()

    /**
     * Internal logger for EventBox operations.
     */
    private val logger = EventBoxLogger(analyticsTracker)

    /**
     * Executor that dispatches events to reporters.
     */
    internal val reporterExecutor = EventReporterExecutor(
        reporters = CopyOnWriteArrayList<EventReporter>().apply {
            // A copy-on-write list tolerates later appends from addReporter's coroutine while it
            // is read elsewhere.
            reporterList.forEach { reporterConfig ->
                when (val type = reporterConfig.type) {
                    is ReporterType.DebugReporterType -> {
                        // DebugReporterType maps to a Firebase reporter here and to a Firebase
                        // tool action handler below, and UnknownReporterType maps to Amplitude in
                        // both places. The two mappings must stay aligned.
                        add(
                            FirebaseEventReporter(
                                toolsInstanceProvider = toolsInstanceProvider,
                                reporterAcceptancePolicy = FirebaseEventReporterAcceptancePolicy(
                                    eventBoxLogger = EventBoxLoggerWrapper(logger),
                                    toolConfigs = reporterConfig.toolConfigs,
                                    interceptorConfigs = reporterConfig.interceptorConfigs
                                ),
                                FirebaseEventFormatter()
                            )
                        )
                    }

                    is ReporterType.UnknownReporterType -> {
                        add(
                            AmplitudeEventReporter(
                                toolsInstanceProvider = toolsInstanceProvider,
                                reporterAcceptancePolicy = AmplitudeEventReporterAcceptancePolicy(
                                    eventBoxLogger = EventBoxLoggerWrapper(logger),
                                    toolConfigs = reporterConfig.toolConfigs,
                                    interceptorConfigs = reporterConfig.interceptorConfigs
                                )
                            )
                        )
                    }

                    is ReporterType.CustomReporterType -> add(CustomEventReporter(type))
                }
            }
            // The debugger reporter is always appended after every configured reporter. Custom
            // reporters added at runtime come after it.
            add(
                DebuggerEventReporter(
                    debuggerEventReporterConfig = DebuggerEventReporterConfig(
                        loggerConfig = loggerConfig
                    ),
                    userDataSource = userDataSource,
                    logger = logger
                )
            )
        }
    )

    /**
     * Executor that applies interceptors to events before dispatching.
     */
    private val interceptorExecutor = InterceptorExecutor(
        eventBoxInterceptors = mutableListOf<EventInterceptor>().apply {
            addAll(interceptors)
            // The default session interceptor is appended after the caller's interceptors.
            add(DefaultEventBoxInterceptor(sessionDataSource))
        }
    )

    /**
     * Executor for user/session-level actions on tool SDKs.
     */
    private val toolActionExecutor = ToolActionExecutor(
        toolActionHandlers = reporters.mapNotNull { reporterConfig ->
            when (val type = reporterConfig.type) {
                is ReporterType.DebugReporterType -> {
                    // Custom reporters map to null and are dropped by mapNotNull, so only
                    // configured Firebase and Amplitude types get tool action handlers.
                    FirebaseToolActionHandler(
                        toolsInstanceProvider = toolsInstanceProvider,
                        toolAcceptancePolicy = FirebaseToolAcceptancePolicy(
                            toolConfigs = reporterConfig.toolConfigs
                        )
                    )
                }

                is ReporterType.UnknownReporterType -> {
                    AmplitudeToolActionHandler(
                        toolsInstanceProvider = toolsInstanceProvider,
                        toolAcceptancePolicy = AmplitudeToolAcceptancePolicy(
                            toolConfigs = reporterConfig.toolConfigs
                        )
                    )
                }

                is ReporterType.CustomReporterType -> {
                    // Custom reporters have no tool action handler
                    null
                }
            }
        }
    )

    /**
     * Aggregates multiple [UserPropertyProvider] sources.
     */
    private val userPropertyProviderMerger = UserPropertyProviderMerger(
        userPropertyProviderList = userPropertiesProviders.toMutableList().apply {
            // The default provider backed by userDataSource is appended after the caller's
            // providers.
            add(DefaultUserPropertiesProvider(userDataSource = userDataSource))
        }
    )

    /**
     * Synchronizes push tokens.
     */
    internal val pushTokenRepository = PushTokenRepository(
        context,
        analyticsTracker,
        environmentConfig,
        userDataSource,
        FirebasePushTokenProvider(analyticsTracker)
    )

    /**
     * Queue of events waiting for tool initialization.
     */
    private val eventQueue = EventQueue()

    /**
     * Guards the readiness check with enqueueing, and the one-time drain of the queue.
     */
    private val queueLock = Any()

    /**
     * Builds pro-related events.
     */
    private val proEventBuilder = ProEventReporter(
        reservedKeyChecker = ProEventReservedKeyChecker(logger),
        priceProvider = priceProvider
    )

    /**
     * Validates pro-event logging calls from the app.
     */
    private val sendValidator = ProEventLoggerHolder(logger)

    init {
        // Forward the user ID to the tool SDKs.
        scope.launch {
            // collectLatest cancels a still-running setUserId when a newer ID arrives, so tools
            // end up with the latest ID.
            userDataSource.getUserID().collectLatest { userId ->
                toolActionExecutor.setUserId(userId)
            }
        }
        // Keep the push token in sync.
        syncPushToken()
        // Send the queued events once the tools are ready.
        scope.launch {
            // Suspends until readiness first becomes true, then drains the queue once. Events sent
            // after this point see ready tools at the check below and dispatch directly.
            toolsInstanceProvider.readyState.first { it }
            // The queue is copied before clearing so the replay loop iterates a snapshot rather
            // than the list being emptied.
            val queuedEvents = synchronized(queueLock) {
                eventQueue.events.toList().also { eventQueue.events.clear() }
            }
            queuedEvents.forEach { sendEventInternally(it) }
        }
    }

    /**
     * Sends an event through interceptors and reporters,
     * or queues it until tools are ready if necessary.
     *
     * @param eventRequest [EventRequest] to process.
     */
    internal suspend fun sendEventInternally(eventRequest: EventRequest) {
        // Reads only the current readiness value; false or null both count as not ready, so the
        // event is queued instead of dispatched.
        synchronized(queueLock) {
            if (!toolsInstanceProvider.readyState.value) {
                eventQueue.events.add(eventRequest)
                // The queue state is refreshed after every enqueue so observers see each added event.
                eventQueue.state.value = EventQueueState.Queued(eventQueue.events)
                return
            }
        }

        val interceptedEvent = interceptorExecutor.intercept(eventRequest)
        reporterExecutor.dispatch(interceptedEvent)
    }

    /**
     * Determines if this is the user's second session based on session count.
     *
     * @return true if the session count is 2, false otherwise.
     */
    override suspend fun isSecondSession(): Boolean {
        // A count of 0 or anything other than 2 gives false.
        return sessionDataSource.getSessionCount().first() == 2L
    }

    /**
     * Saves user properties in persistent storage.
     *
     * @param userProperties Properties to save.
     */
    override suspend fun saveUserProperties(userProperties: LinkedHashMap<String, Any>) {
        userDataSource.setUserProperties(userProperties)
    }

    /**
     * Sends a pro-event (pro view, pro continue, or pro success).
     *
     * @param proEventRequest Pro event request to log.
     */
    override fun sendProEvent(proEventRequest: ProEventRequest) {
        val reservedKeyChecker = proEventBuilder.reservedKeyChecker
        val reservedKeys = reservedKeyChecker.reservedKeys
        val requestKeys = proEventRequest.dataItems?.map { it.key } ?: emptyList()
        // Using a reserved key only logs an error; the event is still built and sent, with those
        // keys dropped from dataItems below.
        if (requestKeys.any { reservedKeys.contains(it) }) {
            reservedKeyChecker.logger.logError(
                IllegalStateException("You can not use reserved keys in Pro event.")
            )
        }
        val eventRequest = when (proEventRequest) {
            is ProEventRequest.ProView -> {
                val builder = EventRequest.EventRequestBuilder("proView")
                builder.addData("source" to proEventRequest.source)
                builder.addData("paywallId" to proEventRequest.paywallId)
                ProEventReporter.addIfNotNull(builder, "filter" to proEventRequest.filter)
                ProEventReporter.addIfNotNull(builder, "testId" to proEventRequest.testId)
                ProEventReporter.addIfNotNull(builder, "testGroup" to proEventRequest.testGroup)
                proEventRequest.dataItems?.let { dataItems ->
                    dataItems.filterKeys { !reservedKeys.contains(it) }.forEach { builder.addData(it.key to it.value) }
                }
                builder.build()
            }

            is ProEventRequest.ProContinue -> {
                val builder = EventRequest.EventRequestBuilder("proContinue")
                builder.addData("source" to proEventRequest.source)
                builder.addData("paywallId" to proEventRequest.paywallId)
                ProEventReporter.addIfNotNull(builder, "filter" to proEventRequest.filter)
                ProEventReporter.addIfNotNull(builder, "testId" to proEventRequest.testId)
                ProEventReporter.addIfNotNull(builder, "testGroup" to proEventRequest.testGroup)
                builder.addData("productId" to proEventRequest.productId)
                proEventRequest.dataItems?.let { dataItems ->
                    dataItems.filterKeys { !reservedKeys.contains(it) }.forEach { builder.addData(it.key to it.value) }
                }
                builder.build()
            }

            is ProEventRequest.ProSuccess -> {
                val builder = EventRequest.EventRequestBuilder("proSuccess")
                builder.addData("source" to proEventRequest.source)
                builder.addData("paywallId" to proEventRequest.paywallId)
                ProEventReporter.addIfNotNull(builder, "filter" to proEventRequest.filter)
                ProEventReporter.addIfNotNull(builder, "testId" to proEventRequest.testId)
                ProEventReporter.addIfNotNull(builder, "testGroup" to proEventRequest.testGroup)
                builder.addData("productId" to proEventRequest.productId)
                // The token is split into two parameters of at most 100 characters each
                val tokenParts = proEventRequest.token.chunked(100)
                // getOrNull with an empty-string fallback keeps both token0 and token1 present
                // even for short or empty tokens.
                builder.addData("token0" to (tokenParts.getOrNull(0) ?: ""))
                builder.addData("token1" to (tokenParts.getOrNull(1) ?: ""))
                // A missing provider or missing price becomes 0.0. Value and currency are added
                // only for a strictly positive price, and the currency is always reported as USD.
                val price = proEventBuilder.priceProvider?.getPrice() ?: 0.0
                if (price > 0.0) {
                    builder.addData("value" to price)
                    builder.addData("currency" to "USD")
                }
                proEventRequest.dataItems?.let { dataItems ->
                    dataItems.filterKeys { !reservedKeys.contains(it) }.forEach { builder.addData(it.key to it.value) }
                }
                builder.build()
            }
        }
        // The event is built on the caller's thread, so reserved-key errors are logged before this
        // call returns. Only dispatch is asynchronous.
        scope.launch {
            sendEventInternally(eventRequest)
        }
    }

    /**
     * Builds the tool SDK wrappers, which releases the queued events, and forwards first-open
     * data to them.
     */
    override fun start() {
        initToolsInstances()
        sendMyFirstOpenEvent()
    }

    override fun removeReporter(reporter: ReporterConfig) {
        applyRemoveReporter(reporter)
    }

    /**
     * Adds a reporter at runtime. Only custom reporters are added.
     *
     * @param reporter [ReporterConfig] to add.
     */
    override fun addReporter(reporter: ReporterConfig) {
        scope.launch {
            when (val type = reporter.type) {
                is ReporterType.CustomReporterType -> {
                    // Only custom reporters can join at runtime. The tool action handlers are
                    // built once from the constructor list and never grow.
                    reporterExecutor.reporters.add(CustomEventReporter(type))
                }

                is ReporterType.DebugReporterType -> {
                    // Ignored at runtime
                }

                is ReporterType.UnknownReporterType -> {
                    // Ignored at runtime
                }
            }
        }
    }

    /**
     * Sends a generic event to configured reporters.
     *
     * @param eventRequest [EventRequest] describing the event.
     */
    override fun sendEvent(eventRequest: EventRequest) {
        scope.launch {
            // Pro event names sent here are logged as misuse but still dispatched unchanged,
            // without the checks sendProEvent applies.
            if (
                eventRequest.eventName == "proView" ||
                eventRequest.eventName == "proContinue" ||
                eventRequest.eventName == "proSuccess"
            ) {
                sendValidator.logger.logError(
                    IllegalStateException("Please use sendProEvent() methods for pro events.")
                )
            }
            sendEventInternally(eventRequest)
        }
    }

    /**
     * Forwards first-open session data to the tool SDKs and sends myFirstOpen on the first session.
     */
    override fun sendMyFirstOpenEvent() {
        scope.launch {
            // Each call starts another collector that runs for the scope's lifetime, so calling
            // this twice forwards every first-open value twice.
            sessionDataSource.firstOpenFlow.collectLatest { event ->
                toolActionExecutor.setFirstLaunchForSession(event)
                onFirstOpenChanged(event)
            }
        }
    }

    /**
     * Returns the user ID, blocking until it is available.
     *
     * @return Current user ID.
     */
    override fun getUserIDSync(): String {
        // Blocks the calling thread until the first user ID is emitted. On the main thread this
        // stalls the UI for that long.
        return runBlocking {
            userDataSource.getUserID().first()
        }
    }

    /**
     * Provides a flow of session data.
     *
     * @return Flow of session data.
     */
    override fun getSessionData(): Flow<SessionInfo> = sessionDataSource.getSessionData()

    /**
     * Provides a flow of the user's persistent ID.
     *
     * @return Flow of user ID.
     */
    override fun getUserId(): Flow<String> {
        return userDataSource.getUserID()
    }

    /**
     * Sets user properties directly.
     *
     * @param userProperties Map of user property key-values.
     */
    override fun setUserProperties(userProperties: Map<String, Any>) {
        // Fire-and-forget, unlike the suspend saveUserProperties, which returns only after the
        // store call completes.
        scope.launch { userDataSource.setUserProperties(userProperties) }
    }

    /**
     * Sends an `app_edit` event.
     */
    override fun sendAppEditEvent() {
        // Goes through the same readiness check, so it is queued while tools are not ready.
        scope.launch {
            sendEventInternally(
                eventRequest = EventRequest("app_edit", LinkedHashMap(), LinkedHashMap())
            )
        }
    }

    /**
     * Determines if this is the user's first session based on session count.
     *
     * @return true if the session count is 1, false otherwise.
     */
    override suspend fun isFirstSession(): Boolean {
        // A count of 0 gives false here and in isSecondSession.
        return sessionDataSource.getSessionCount().first() == 1L
    }

    /**
     * Sets the persistent user ID manually.
     *
     * @param userID New user ID to store.
     */
    override fun setUserID(userID: String) {
        // Stored asynchronously, so an immediate getUserIDSync may still return the previous ID.
        scope.launch { userDataSource.setUserID(userID) }
    }
}
