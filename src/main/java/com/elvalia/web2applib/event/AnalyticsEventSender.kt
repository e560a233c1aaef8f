/*
 * Sends analytics to a server in two stages: first a campaign event built from AppsFlyer sub data,
 * then queued client events one at a time. setAfSub starts the campaign send. The pipeline started
 * in init waits on afSubSent until that send succeeds, so no client event goes out before it. Both
 * paths share one RequestRetryManager: each sets its status to Started before a request and to
 * Success or Failed after it, and each acts only on the statuses it accepts. Failures raise a
 * shared retry count capped at seven.
 */
package com.elvalia.web2applib.event

import android.content.Context
import app.network.ServerSetting
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import com.google.gson.Gson
import com.elvalia.web2applib.appsflyer.AppsFlyerSubData
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.retry.RequestRetryManager
import com.elvalia.web2applib.remote.ApiEndpoints
import com.elvalia.web2applib.remote.ApiManager
import config.Web2AppEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.analytics2.CampaignEventParam
import app.analytics2.ClientEventParam
import app.analytics2.LTV
import net.elvalia.analyticslib.eventbox.EventBox

class AnalyticsEventSender(private val appContext: Context,
    private val eventQueueController: EventQueueController,
    private val ioThread: CoroutineScope) {

    /**
     * Reuses the shared ApiManager instance, creating and registering one if none exists yet.
     */
    private val apiManager = ApiManager.instance ?: ApiManager().apply { ApiManager.instance = this }
    /**
     * Turns true only after the campaign request succeeds; it gates the client-event pipeline and
     * makes later setAfSub jobs return at once.
     */
    private val afSubSent = MutableStateFlow(false)
    /**
     * Kept for mediaSource in client events, which fall back to unknown while it is null.
     */
    private var afSubData: AppsFlyerSubData? = null
    /**
     * Shared by the campaign and client-event paths, so a status or retry count set by one is seen
     * by the other.
     */
    private val retryState = RequestRetryManager(ioThread)
    /**
     * Holds the current campaign-send job so that a newer setAfSub call can cancel it.
     */
    private var afSubJob: Job? = null

    init {
        ioThread.launch {
            // Events are only sent once the campaign data has been delivered
            val isAfSubSent = afSubSent.filter {
                it
            }.first()
            if (!isAfSubSent) return@launch

            // Re-evaluated whenever either the queue or the status changes; Started and Failed are
            // filtered out, so a send begins only after a success or once the status becomes
            // Retriable.
            eventQueueController.eventQueue.combine(retryState.statusFlow) { queue, state ->
                queue to state
            }.filter { (queue, state) ->
                queue.isNotEmpty() &&
                        (state == RequestStatus.Success || state == RequestStatus.Retriable)
            }.collect {
                // Only the head of the queue is sent and it is removed only after success, so a
                // failed event is retried before later ones and order is kept. The head is read as
                // the queue stands now: the pair handed in may be older than the last removal.
                val eventName = eventQueueController.eventQueue.value.firstOrNull() ?: return@collect
                // While the status is Started, the filter drops every emission, including queue
                // changes, until this request ends.
                retryState.status.value = RequestStatus.Started

                val clientEventParam = ClientEventParam(
                    appId = appContext.packageName,
                    eventName = eventName,
                    userId = getUserID(),
                    eventValue = if (eventName == "proSuccess") {
                        // Only proSuccess carries a value: the remote-config LTV serialized to
                        // JSON, or null if serialization throws. A missing remote config throws
                        // instead.
                        val remoteConfig = RemoteConfigHolder.remoteConfig
                            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                        val ltv = remoteConfig.getLtvInUsd()
                        runCatching { Gson().toJson(LTV(value = ltv)) }.getOrNull()
                    } else null,
                    mediaSource = afSubData?.mediaSource  ?: "unknown",
                )
                val headers = LinkedHashMap<String, String>()
                // The API key is chosen by the environment's debug flag.
                headers["x-api-key"] = when (Web2AppEnvironment.settings.isDebug) {
                    true -> "YOUR_DEBUG_API_KEY"
                    false -> "YOUR_API_KEY"
                }
                val isSuccess = apiManager.remoteController.remoteDataSource.sendClientEvent(
                    headers,
                    ServerSetting.url(ApiEndpoints.eventUrl),
                    clientEventParam
                )

                if (isSuccess) {
                    // Dropping the head and then setting Success lets the next queued event go
                    // out.
                    eventQueueController.removeSentEvent()
                    retryState.status.value = RequestStatus.Success
                    retryState.retryCount = 0
                } else {
                    retryState.retryCount++
                    retryState.status.value = RequestStatus.Failed
                    // Example: the seventh straight failure moves the count from 6 to 7, so it is
                    // held at 7 and no trigger is flipped; each earlier failure flips
                    // retryTrigger.
                    if (retryState.retryCount >= 7) {
                        retryState.retryCount = 7
                    } else {
                        retryState.retryTrigger.value = !retryState.retryTrigger.value
                    }
                }
            }
        }
    }

    private suspend fun getUserID(): String {
        // Takes the first user id EventBox emits, or unknown if that flow completes without one.
        return (EventBox.getUserId().firstOrNull()) ?: "unknown"
    }

    fun setAfSub(afSubData: AppsFlyerSubData) {
        this@AnalyticsEventSender.afSubData = afSubData
        afSubJob?.cancel()
        // Each call replaces the previous job, so only the newest data is sent.
        afSubJob = ioThread.launch {
            if (afSubSent.value) return@launch

            // Sends on Idle or Retriable. Success means a request has finished, so the job ends
            // instead of sending again; this also happens if the status is already Success when
            // the job starts.
            retryState.statusFlow.filter {
                it == RequestStatus.Idle ||
                        it == RequestStatus.Success ||
                        it == RequestStatus.Retriable // Success olsa da buraya düşsün, kontrol aşağıda
            }.collect { state ->
                if (state == RequestStatus.Success) {
                    afSubJob?.cancel()
                    afSubJob = null
                    return@collect
                }

                retryState.status.value = RequestStatus.Started

                val campaignEventParam = CampaignEventParam(
                    appId = appContext.packageName,
                    appPlatform = "ANDROID",
                    userId = getUserID(),
                    clickId = afSubData.clickId
                )

                val isSuccess = apiManager.remoteController.remoteDataSource.sendCampaignEvent(ServerSetting.url(ApiEndpoints.campaignUrl),
                    campaignEventParam)

                if (isSuccess) {
                    // This releases the pipeline waiting in init. The Success status that follows
                    // lets that pipeline send and ends this job.
                    afSubSent.value = true
                    retryState.status.value = RequestStatus.Success
                    retryState.retryCount = 0
                } else {
                    retryState.retryCount++
                    retryState.status.value = RequestStatus.Failed
                    // Same cap as for client events: from the seventh failure on, no retry trigger
                    // is raised here.
                    if (retryState.retryCount >= 7) {
                        retryState.retryCount = 7
                    } else {
                        retryState.retryTrigger.value = !retryState.retryTrigger.value
                    }
                }
            }
        }
    }
}
