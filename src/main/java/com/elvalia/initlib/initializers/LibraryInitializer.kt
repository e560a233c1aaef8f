/*
 * Sets up the app's libraries from one configuration object, choosing the work by its subtype:
 * error reporting, event sending, remote config, ads, payments, acquisition, app check or
 * web-to-app. Every branch except error reporting builds an implementation and stores it in a
 * process-wide holder only while that holder is empty, so the first request of each kind wins. The
 * event, remote config and ad branches first fill a builder with defaults and then pass it to the
 * caller's builder lambda. The event, payment, acquisition and app check branches set a loading
 * flag to true once their instance is stored.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import appinfo.AppInfo
import com.applovin.impl.at
import com.elvalia.acquisitionlib.Acquisition
import com.elvalia.acquisitionlib.AcquisitionConfig
import com.elvalia.acquisitionlib.AcquisitionImpl
import com.elvalia.adlib.AdManagerHolder
import com.elvalia.adlib.AdControllerImpl
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.AdStateHolder
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckImpl
import com.elvalia.initlib.initializers.optional.eventbox.EventBoxOptionalReporter
import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.AdLibrary
import com.elvalia.initlib.libraries.AppCheckLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.InitLibrary
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.initlib.libraries.Web2AppLibrary
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.web2applib.Web2App
import com.elvalia.web2applib.Web2AppImpl
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.RemoteConfigHolder
import log.ErrorReporterHolder
import net.elvalia.analyticslib.eventbox.EnvironmentConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.ReporterConfig
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import session.SessionManager

class LibraryInitializer(val application: Application) {

    /**
     * A return inside a branch ends the whole method. Since nothing follows the when, it only
     * skips the rest of that branch.
     */
    fun initLibrary(initLibrary: InitLibrary) {
        when (initLibrary) {
            is ErrorReporterLibrary -> {
                // Both fields are overwritten on every call, so the latest ErrorReporterLibrary
                // wins. ErrorReporterCallback reads the listener when an error arrives, so this
                // only needs to run before the first reported error.
                ErrorReporterHolder.listener = initLibrary.errorReporter
                ErrorReporterHolder.logReporter = initLibrary.logReporter
            }

            is EventBoxLibrary -> {
                val eventBoxInitializer = EventBoxInitializer(application)

                val builder = EventSender.EventSenderBuilder(
                    context = eventBoxInitializer.context,
                )

                //ReporterType setup
                val reporterType = if (
                    initLibrary.appsFlyerEnabled &&
                    initLibrary.referrerEnabled &&
                    initLibrary.loggingEnabled
                ) {
                    // The custom reporter is added only when appsFlyerEnabled, referrerEnabled and
                    // loggingEnabled are all true. For example, true, true, false leaves
                    // builder.reporters untouched. The tracker provider's reporter data is read
                    // only in that case.
                    ReporterConfig(
                        ReporterConfig.ReporterType.CustomReporterType(
                            eventBoxInitializer.appsFlyerTrackerProvider.value.getReporterData()
                        ),
                        emptyList(),
                        arrayListOf(
                            EventBoxOptionalReporter()
                        )
                    )
                } else null
                reporterType?.let { builder.reporters.add(it) }

                //session manager setup
                val sessionManager = if (initLibrary.loggingEnabled) {
                    // initializes the reporter provider
                    eventBoxInitializer.ltvInfoProvider.value
                    // With loggingEnabled, ltvInfoProvider's value is read on the line above only
                    // for its effect and is discarded before the SessionManager is made. Without
                    // loggingEnabled, the builder gets a null session manager.
                    SessionManager()
                } else null
                builder.sessionManager = sessionManager

                //config setup
                val environmentConfig = EnvironmentConfig(AppInfo.instance.isDebug)
                // The environment config and the logger config both follow the debug flag from
                // AppInfo.
                builder.config = environmentConfig

                //logger setup
                val loggerConfig = LoggerConfig(AppInfo.instance.isDebug)
                builder.logger = loggerConfig

                //error callback setup
                val errorReportingListener = ErrorReportingListener()
                // All defaults, including this tracker, are set before the caller's lambda runs,
                // so the lambda can replace any of them. EventSenderImpl takes every field from
                // the builder the lambda returns, not from these locals.
                builder.analyticsTracker = errorReportingListener

                //User builder
                val userBuilder = initLibrary.builder.invoke(builder)

                //eventsender initialize
                val eventSender = EventSenderImpl(
                    userBuilder.context,
                    userBuilder.reporters,
                    userBuilder.interceptors,
                    userBuilder.eventListeners,
                    userBuilder.logger,
                    userBuilder.analyticsTracker,
                    userBuilder.sessionManager,
                    userBuilder.config
                )
                // Only the first EventSender is stored and sets the loading state to true. A later
                // EventBoxLibrary still constructs an EventSenderImpl, but the stored one stays in
                // place.
                if (EventBox.instance == null) {
                    EventBox.instance = eventSender
                    EventBox.loadingState.value = true
                }
            }

            is RemoteConfigLibrary -> {
                // The holder supplies the builder's context. It creates its
                // AdManagerConfigProvider only if the inter_period default is requested below.
                val adManagerConfigHolder = AdManagerConfigHolder(application)

                // The caller's lambda receives a builder with only the context set and returns the
                // builder whose fields are used below.
                val builder = initLibrary.builder(
                    RemoteConfigManager.Builder(
                        context = adManagerConfigHolder.context
                    )
                )

                if (initLibrary.interPeriodEnabled) {
                    // This runs after the caller's lambda, so it replaces any inter_period default
                    // set there. Reading the provider here creates it, and the application context
                    // of its appContext is passed to AdStateHolder.getInterPeriod.
                    builder.defaults.values.putAll(
                        arrayOf(
                            Pair(
                                "inter_period",
                                AdStateHolder.getInterPeriod(adManagerConfigHolder.adManagerConfigProvider.value.appContext.applicationContext)
                            )
                        )
                    )
                }

                // When enabled, this replaces any callback the lambda set. When disabled, the
                // lambda's choice is kept, whatever it is.
                if (initLibrary.errorCallbackEnabled){
                    builder.errorCallback = ErrorReporterCallback()
                }

                // fetchType is taken from initLibrary directly, not from the builder, and
                // manipulatorConfig is passed as configSource.
                val remoteConfig = RemoteConfigManagerImpl(
                    context = builder.context,
                    defaults = builder.defaults,
                    fetchType = initLibrary.fetchType,
                    configSource = builder.manipulatorConfig,
                    errorCallback = builder.errorCallback
                )
                // The first manager wins; later ones are built but not stored.
                if (RemoteConfigHolder.remoteConfig == null) {
                    RemoteConfigHolder.remoteConfig = remoteConfig
                }
            }

            is AdLibrary -> {
                // AdSettings starts from the application, and the caller's lambda may adjust it.
                // Each setting maps one to one onto AdControllerImpl, with
                // rewardedInterstitialMode going to rewardInterstitialMode.
                val adSettings = initLibrary.builder(AdManager.AdSettings(application))

                val adController = AdControllerImpl(
                    app = adSettings.app,
                    appOpenMode = adSettings.appOpenMode,
                    interstitialMode = adSettings.interstitialMode,
                    rewardInterstitialMode = adSettings.rewardedInterstitialMode,
                    nativeMode = adSettings.nativeMode,
                    bannerMode = adSettings.bannerMode,
                    activityClasses = adSettings.activityClasses
                )
                // The first controller wins, and no loading state is set for ads.
                if (AdManagerHolder.adManager == null) {
                    AdManagerHolder.adManager = adController
                }
            }

            is PayBoxLibrary -> {
                val environment = initLibrary.environment
                val products = initLibrary.products
                val defaultSyncType = initLibrary.defaultSyncType

                // A second PayBox request returns here and keeps the first instance.
                val isAlreadyInitialized = PayBoxInstance.impl != null
                // This check comes before the environment rule, so a repeated request returns
                // without throwing, even with DEVELOPMENT on a release build.
                if (isAlreadyInitialized) {
                    return
                }

                val context = application.applicationContext
                val isEnvironmentDevOnReleaseBuild =
                    environment == PayBoxEnvironment.DEVELOPMENT && !AppInfo.instance.isDebug

                // error throws IllegalStateException. DEVELOPMENT with isDebug false fails here,
                // while DEVELOPMENT with isDebug true, or any other environment, proceeds.
                if (isEnvironmentDevOnReleaseBuild) {
                    error("Can not use DEV environment in release mode!")
                }

                // The event, error and logging callbacks are passed as null, and loadingState is
                // set to true only after impl is assigned.
                PayBoxInstance.impl = PayBoxImpl(
                    context = context,
                    environment = environment,
                    defaultSyncType = defaultSyncType,
                    eventCallback = null,
                    errorCallback = null,
                    loggingCallback = null,
                    products = products,
                    isDebugMode = AppInfo.instance.isDebug,
                )
                PayBoxInstance.loadingState.value = true
            }

            is AcquisitionLibrary -> {
                val appsFlyerKey = initLibrary.appsFlyerKey

                // The first acquisition instance wins; a later request returns before anything is
                // built.
                val isAlreadyInitialized = Acquisition.instance != null
                if (isAlreadyInitialized) {
                    return
                }

                // The referrer tool is built with no arguments, and the AppsFlyer config carries
                // only the key from initLibrary.
                val referrerTool = AcquisitionConfig.ReferrerTool()

                val appsFlyerConfig = AcquisitionConfig.AppsFlyerConfig(appsFlyerKey)

                val context = application.applicationContext

                // The application context is passed rather than the Application itself, and
                // acquisitionType is passed through unchanged.
                Acquisition.instance = AcquisitionImpl(
                    appContext = context,
                    referrerTool = referrerTool,
                    appsFlyerTool = appsFlyerConfig,
                    acquisitionType = initLibrary.acquisitionType
                )
                Acquisition.loadingState.value = true
            }

            is AppCheckLibrary -> {
                val appCheckConfig = initLibrary.appCheckConfig
                val reportErrors = initLibrary.reportErrors
                val errorCallback = initLibrary.errorCallback
                // The playIntegrity flag chooses between a value and null for campaignInfoProvider
                // below.
                val playIntegrity = if (initLibrary.playIntegrity) {
                    at(2)
                } else null

                // The first app check instance wins; a later request returns before the instance
                // is constructed.
                val isAlreadyInitialized = AppCheck.instance != null
                if (isAlreadyInitialized) {
                    return
                }

                val context = application.applicationContext
                // reportErrors from the library is passed as networkCheckEnabled, and
                // errorCallback is passed through unchanged.
                AppCheck.instance = AppCheckImpl(
                    appContext = context,
                    campaignInfoProvider = playIntegrity,
                    appCheckConfig = appCheckConfig,
                    appCheckErrorCallBack = errorCallback,
                    networkCheckEnabled = reportErrors
                )
                AppCheck.loadingState.value = true
            }

            is Web2AppLibrary -> {
                // The first Web2App instance wins. Unlike the payment, acquisition and app check
                // branches, no loading state is set after the instance is stored.
                val isAlreadyInitialized = Web2App.instance != null
                if (isAlreadyInitialized) {
                    return
                }

                val context = application.applicationContext
                Web2App.instance = Web2AppImpl(
                    context
                )
            }
        }
    }
}
