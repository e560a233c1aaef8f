/*
 * Sets up web-to-app event tracking when constructed. One IO-dispatched coroutine scope is created
 * and shared by the event queue, the reporter, the analytics sender and two background coroutines.
 * The reporter's data is registered with the EventBox singleton, so EventBox must already be
 * initialised before this class is built. One coroutine forwards Appsflyer subscription data to
 * the sender, and the other watches verified PayBox subscriptions and queues an event for a trial
 * reaching its second session.
 */
package com.elvalia.web2applib

import android.content.Context
import jobs.SupervisorJobs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.EventBoxInitCheck
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.web2applib.appsflyer.AppsflyerHelper
import com.elvalia.web2applib.event.AnalyticsEventSender
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.queue.EventQueueInterceptor
import com.elvalia.web2applib.event.queue.Web2AppEventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ReporterConfig

class Web2AppImpl(appContext: Context) {

    /**
     * The reporter, the analytics sender and the trial check below all use this one queue
     * instance.
     */
    val eventQueueController: EventQueueController

    val appsflyerHelper: AppsflyerHelper
    val analyticsEventSender: AnalyticsEventSender

    init {
        val web2AppdScope = CoroutineScope(SupervisorJobs.create() + Dispatchers.IO)

        // queue
        eventQueueController = EventQueueController(
            web2AppScope = web2AppdScope
        )

        // event reporter
        val reporter = Web2AppEventReporter(
            eventQueueController = eventQueueController,
            web2AppScope = web2AppdScope
        )

        // afsub
        appsflyerHelper = AppsflyerHelper()

        // event sender
        analyticsEventSender = AnalyticsEventSender(appContext, eventQueueController, web2AppdScope)

        // The reporter's data is wrapped as a custom reporter type, with EventQueueInterceptor as
        // the only interceptor.
        val reporterConfig = ReporterConfig(
            ReporterConfig.ReporterType.CustomReporterType(reporter.getReporterData()),
            emptyList(),
            arrayListOf(EventQueueInterceptor())
        )

        // EventBox must be initialized before a reporter can be added
        val eventBoxCore = EventBox.instance
        if (eventBoxCore != null) {
            eventBoxCore.addReporter(reporterConfig)
        } else {
            EventBoxInitCheck.throwNotInitialized()
        }

        web2AppdScope.launch {
            // If there is no Appsflyer subscription data, the coroutine ends and setAfSub is never
            // called.
            val afSubData = appsflyerHelper.getAfSubData() ?: return@launch
            analyticsEventSender.setAfSub(afSubData)
        }

        web2AppdScope.launch {
            // Collection of PayBox data starts only after a 1000 ms wait.
            delay(1000)
            // Only Verified values pass the filter. With collectLatest, if a newer value arrives
            // while the block is suspended reading session data, the older block is cancelled.
            PayBoxInstance.getDataFlow()
                .filter { subscriptionData -> subscriptionData is SubscriptionData.Verified }
                .collectLatest { subscriptionData ->
                    val sessionCount = EventBox.getSessionData()
                        .map { data -> data.sessionCount }
                        .first()

                    // A verified record without a session count is skipped, and no event is queued
                    // for it.
                    val subSessionCount = (subscriptionData as? SubscriptionData.Verified)?.sessionCount ?: return@collectLatest
                    // Only a verified subscription can be a trial.
                    val isProTrial = when (subscriptionData) {
                        is SubscriptionData.SubscriptionDataModel -> false
                        is SubscriptionData.Verified ->
                            subscriptionData.statusType == StatusType.ACTIVE_AUTO_REN_ON &&
                                    subscriptionData.subStatusType == SubStatusType.TRIAL
                    }

                    // All three must hold. For example, app session 2, subscription session 2 and
                    // an active auto-renewing trial queue the event, while app session 3 does not.
                    if (sessionCount == 2L && subSessionCount == 2L && isProTrial) {
                        // track event.
                        eventQueueController.addEvent("w2a_proSuccess_session2start")
                    }
                }
        }
    }
}
