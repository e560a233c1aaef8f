/*
 * Keeps a Google Play BillingClient connected and publishes the outcome as a ConnectionState flow.
 * The constructor launches a first attempt. Each attempt wraps billingClient.startConnection in a
 * callbackFlow whose listener emits response codes, and the collector maps each code to Connected,
 * Unavailable or Disconnected. Disconnection codes start a retry job that waits retryCount squared
 * seconds and tries again without resetting the count. Once retryCount reaches five, the state
 * becomes Disconnected with -99 and the error callback fires. reconnect restarts from scratch, but
 * only from Unavailable or an exhausted Disconnected; retryCount and retryJob are mutable state
 * shared by coroutines launched on the supplied scope.
 */
package com.elvalia.payboxlib.client.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import logging.LogMessage
import logging.LogSink
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import errors.ErrorCallback

/**
 * Google Play Billing servisine bağlantıyı yöneten sınıf.
 */
internal class ClientConnector(
    private val billingClient: BillingClient,
    private val coroutineScope: CoroutineScope,
    private val callback: ErrorCallback?,
    private val loggingCallback: LogSink,
) {

    /**
     * Starts as Idle and is written only inside this class; callers read it through the read-only
     * view below.
     */
    private val _connectionState =
        MutableStateFlow<ConnectionState>(ConnectionState.Idle)

    val connectionState: StateFlow<ConnectionState> = _connectionState

    // Connection yönetimi
    private val maxRetryCount = 5
    /**
     * Counts consecutive retries. It is reset to zero by startConnection, OK and
     * BILLING_UNAVAILABLE, and forced to maxRetryCount when startConnection throws.
     */
    private var retryCount = 0
    /**
     * Holds the coroutine running retryConnection, so that a later result can cancel a pending
     * delayed retry before acting on its own code.
     */
    private var retryJob: Job? = null
    /**
     * Serializes reconnect calls only; the other paths change state without taking this lock.
     */
    private val mutex = Mutex()

    /**
     * Block baslatildiginda ILK BAGLANTI DENEMESINI YAPAR.
     */
    init {
        // The constructor returns at once, while this coroutine stays suspended for as long as the
        // first connection flow remains open.
        coroutineScope.launch {
            startConnection()
        }
    }

    /**
     * Bağlantıyı tekrar kurmayı deneyen suspend fun. Her denemede artan bekleme
     * süresiyle calisir, bekledikten sonra startConnectionAndObserve cagirilir.
     */
    private suspend fun retryConnection() {
        // Bağlanıyor veya bağlantı deniliyorsa işlemi iptal et
        when (_connectionState.value) {
            is ConnectionState.Retrying,
            is ConnectionState.Connecting,
            -> return

            else -> Unit
        }

        log(level = LogMessage.InfoMessage("Billing client retrying. Retry Count: $retryCount"))
        // The count is raised before the limit check, so the fifth call stops without waiting,
        // while calls one to four wait 1, 4, 9 and 16 seconds.
        retryCount++
        _connectionState.value = ConnectionState.Retrying(retryCount)

        // Üst üste başarısız denemelerin önüne geçilir (-99: deneme hakkı bitti)
        if (retryCount >= maxRetryCount) {
            // isRetryExhausted is true here because retryCount has already reached the limit.
            _connectionState.value = disconnectedState(responseCode = -99)
            val exception = ClientConnectionError("Billing client disconnected. -99")
            log(level = LogMessage.ErrorMessage(message = exception.message, throwable = exception))
            callback?.onError(exception)

            safeCancelRetryJob()

            return
        }

        // her üst üste başarısızlıkta karesel olarak artan
        // sürelerde bekler. 1., 4., 9., 16. saniye gibi.
        val delayMs = TimeUnit.SECONDS.toMillis((retryCount.toDouble().pow(2.0)).toLong())
        // Cancelling retryJob during this delay stops the retry before any new attempt is
        // launched.
        delay(delayMs)
        // Unlike startConnection, this keeps retryCount and leaves the state as Retrying, so the
        // count keeps growing across consecutive failed attempts.
        coroutineScope.launch {
            startConnectionAndObserve()
        }
    }

    private fun log(level: LogMessage) {
        loggingCallback.log(level)
    }

    /**
     * The exhausted flag is computed from retryCount at the moment the state is built, not updated
     * later.
     */
    private fun disconnectedState(responseCode: Int): ConnectionState.Disconnected {
        return ConnectionState.Disconnected(
            responseCode = responseCode,
            isRetryExhausted = retryCount >= maxRetryCount
        )
    }

    /**
     * Bağlantıyı tekrar kurmaya çalışan suspend fun. Bağlanmanız gereken yerde çağırmanız gerekir.
     * Durum uygunsa startConnection cagirilir.
     */
    suspend fun reconnect() {
        mutex.withLock {
            // Retrying or Connecting means an attempt is already running, and Connected or Idle
            // needs nothing.
            when (val state = _connectionState.value) {
                is ConnectionState.Retrying,
                is ConnectionState.Connecting,
                -> Unit

                is ConnectionState.Disconnected,
                is ConnectionState.Unavailable,
                -> {
                    // A Disconnected state with retries left is still handled by the retry job, so
                    // only Unavailable or an exhausted Disconnected restarts from here.
                    if (state is ConnectionState.Disconnected && retryCount < maxRetryCount) {
                        return@withLock // Hala retry yapabilir
                    }
                    // The state is set inside the lock before launching, so a second reconnect
                    // sees Connecting and does nothing.
                    _connectionState.value = ConnectionState.Connecting
                    coroutineScope.launch {
                        startConnection()
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Retry yapan job varsa cancel eden suspend fun.
     */
    private suspend fun safeCancelRetryJob() {
        // cancelAndJoin waits until the old retry has actually finished before the caller changes
        // the state or stores another job.
        retryJob?.let { job ->
            if (job.isActive) {
                job.cancelAndJoin()
            }
        }
        retryJob = null
    }

    private suspend fun startConnection() {
        //mevcut retry job'unu iptal edip
        safeCancelRetryJob()

        //retry sayacını sıfırlar ve
        retryCount = 0

        //CONNECTING durumuna geçirerek
        _connectionState.value = ConnectionState.Connecting

        // This call suspends until the connection flow closes, which happens only after a non-OK
        // setup result or a service disconnection.
        startConnectionAndObserve()
    }

    // Bu fun startConnection ve retryConnection içerisinden cagiriliyor.
    /**
     * Bağlantıyı başlatan ve durumu gözlemleyen merkezi fun.
     */
    private suspend fun startConnectionAndObserve() {
        // Turns the listener callbacks into a stream of response codes. The channel closes after
        // any non-OK result, so a successful connection keeps the flow open until the service
        // disconnects.
        val connectionFlow = callbackFlow<Int> {
            val listener = object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    val responseCode = result.responseCode
                    // trySend is used because the listener callback cannot suspend.
                    runCatching { trySend(responseCode) }
                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                        cancel(
                            CancellationException(
                                "onBillingSetupFinished failed with responseCode=$responseCode"
                            )
                        )
                    }
                }

                override fun onBillingServiceDisconnected() {
                    runCatching { trySend(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) }
                    cancel(CancellationException("onBillingServiceDisconnected"))
                }
            }
            try {
                billingClient.startConnection(listener)
            } catch (exception: IllegalStateException) {
                callback?.onError(exception)
                // Forcing the count to the limit makes -101 end in the -99 state: the else branch
                // publishes Disconnected(-101), then retryConnection raises the count to six and
                // gives up without delay.
                retryCount = maxRetryCount
                // -101: baglanti baslatilamadi
                runCatching { trySend(-101) }
                cancel(CancellationException(exception.message.toString()))
            }
            // Keeps the flow open until one of the cancel calls above closes it.
            awaitClose { }
        }

        //Tum durumlari handle eder:
        // OK (0) -> CONNECTED
        // BILLING_UNAVAILABLE (3) -> UNAVAILABLE (retry yok)
        // SERVICE_DISCONNECTED (-1) -> DISCONNECTED (-100) + retry mekanizmasi baslatir
        // Diger kodlar -> DISCONNECTED + retry
        connectionFlow.collectLatest { responseCode ->
            coroutineScope.launch {
                // Each code is handled in its own coroutine on the scope, so state updates and job
                // cancellation do not run inside the collector.
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        safeCancelRetryJob()
                        _connectionState.value = ConnectionState.Connected
                        // A successful connection restores the full retry budget.
                        retryCount = 0
                        log(level = LogMessage.InfoMessage("Billing client connected."))
                    }

                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        safeCancelRetryJob()
                        _connectionState.value =
                            ConnectionState.Unavailable(responseCode = responseCode)
                        retryCount = 0
                        log(level = LogMessage.InfoMessage("Billing client service unavailable: BILLING."))
                    }

                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        safeCancelRetryJob()
                        // -100 replaces the library's SERVICE_DISCONNECTED code in the published
                        // state, and isRetryExhausted follows the current retryCount.
                        _connectionState.value =
                            disconnectedState(responseCode = -100)
                        log(level = LogMessage.InfoMessage("Billing client disconnected. -100"))

                        // The job is stored so that a later OK, unavailable or disconnection
                        // result can cancel this retry.
                        retryJob = coroutineScope.launch {
                            retryConnection()
                        }
                    }

                    else -> {
                        safeCancelRetryJob()
                        _connectionState.value =
                            disconnectedState(responseCode = responseCode)
                        log(level = LogMessage.InfoMessage("Billing client disconnected. $responseCode"))

                        // Any other code, including -101 from a failed startConnection, is
                        // published unchanged and retried the same way.
                        retryJob = coroutineScope.launch {
                            retryConnection()
                        }
                    }
                }
            }
        }
    }
}
