/*
 * Starts the app's libraries and background work when the process starts. Hilt fills the logger,
 * campaign helper, library initializer and product loader during super.onCreate(). onCreate then
 * sets up onboarding, Firebase, network listening, image loading and paywall settings in order.
 * Last, it launches two background coroutines that it does not wait for.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.app.Application
import android.os.Bundle
import androidx.appcompat.widget.PicassoFailureReporter
import app.analytics.ItemEventLogger
import app.brisavel.AnalyticsLogger
import app.network.NetworkUtils
import app.resources2.AppsFlyerUidProvider
import app.resources2.UserIdentifierProvider
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.campaign.CampaignHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallTest
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding.OnboardingManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.products.ProductLoader
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.InitlibInitializer
import com.appsflyer.AppsFlyerLib
import com.google.common.collect.h0_2
import com.google.firebase.Firebase
import com.google.firebase.initialize
import com.elvalia.appchecklib.AppCheck
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.imageloaderlib.PicassoFileBoxRequestHandler
import com.elvalia.paywalllib.PaywallLibConfig
import com.elvalia.paywalllib.PaywallProductInfo
import com.squareup.picasso.Picasso
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@HiltAndroidApp
open class ToonArtApplication : Hilt_ToonArtApplication() {

    @Inject
    lateinit var eventProvider: ItemEventLogger

    @Inject
    lateinit var campaignHelper: CampaignHelper

    @Inject
    lateinit var initlibInitializer: InitlibInitializer

    @Inject
    lateinit var productLoader: ProductLoader

    /**
     * This scope is separate from the component's main-thread scope: it runs on Dispatchers.IO
     * under a SupervisorJob, so a failure in one launched job does not cancel the other.
     */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        // Must run first: the @Inject fields are set during the Hilt base class's onCreate, and
        // reading a lateinit field before that throws UninitializedPropertyAccessException.
        super.onCreate()

        OnboardingManager.initialize(this)

        Firebase.initialize(this)

        NetworkUtils.getInstance(this).setConnectionListener(FilterStatus(0))

        // The file box config's first value is seven days in milliseconds, 604800000. Any
        // exception from building the file box or installing the Picasso singleton is caught and
        // dropped, so startup continues without this request handler.
        try {
            // Picasso singleton that also serves images cached in the file box
            val fileBox = FileBoxImpl(
                applicationContext,
                FileBoxConfig(
                    TimeUnit.DAYS.toMillis(7L),
                    DirectoryType.EXTERNAL
                )
            )
            Picasso.setSingletonInstance(
                Picasso.Builder(applicationContext)
                    .listener(PicassoFailureReporter())
                    .addRequestHandler(PicassoFileBoxRequestHandler(fileBox))
                    .build()
            )
        } catch (e: Exception) {
        }

        // Uses the InitlibInitializer instance that the component's inject method created for this
        // application.
        initlibInitializer.initialize(this)

        campaignHelper.initialize()


        // Forward library events to the event provider
        com.google.firebase.crashlytics.internal.AnalyticsLoggerHolder.logger = object : AnalyticsLogger {
            // Bundle and key pass through unchanged, so events logged through
            // AnalyticsLoggerHolder reach the same ItemEventLogger as the app's own events.
            override fun logEvent(event: Bundle?, key: String) {
                eventProvider.logEvent(event,key)
            }
        }

        // Stores a paywall library config holding the reminder product id "yearly3999" and the
        // value 14; it is set again on every process start.
        h0_2.a = PaywallLibConfig(
            PaywallProductInfo.ReminderPaywallProductInfo(
                "yearly3999"
            ),
            14
        )

        // Set AppsFlyer UID provider
        h0_2.b = object : AppsFlyerUidProvider {
            // Asks the AppsFlyer SDK for this install's UID on each call; the result may be null.
            override fun getAppsFlyerUid(): String? {
                return AppsFlyerLib.getInstance().getAppsFlyerUID(this@ToonArtApplication)
            }
        }

        h0_2.c = object : UserIdentifierProvider {
            // Suspends until the AppCheck success-result flow emits, then returns that value's
            // identifier, or null when the value is null. first() throws NoSuchElementException if
            // the flow completes without emitting.
            override suspend fun getUserIdentifier(): String? {
                return AppCheck.getInstance().getSuccessResult().first()?.identifier
            }
        }

        // Both launches start concurrently, and onCreate returns without waiting. The
        // ProductLoader here is the same instance given to TrickyFragment and PaywallViewModel.
        appScope.launch {
            productLoader.loadProducts()
        }

        // Runs on the IO dispatcher with the application as its context, alongside the product
        // load.
        appScope.launch {
            TrickyPaywallTest(this@ToonArtApplication).initialize()
        }
    }
}
