/*
 * Builds the list of library wrappers the app starts with, then initializes them one at a time in
 * the order given by LibraryComparator. Each library may require only library classes initialized
 * earlier in that order; otherwise startup stops with IllegalStateException naming the missing
 * classes. Before its own initialization through LibraryInitializer, every library receives the
 * full sorted list. The shared AppConfig supplies debug and version values to the library settings
 * and is also handed to NetworkUtils. EventBox is started last, once the loop has finished.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils

import android.app.Application
import android.util.Log
import appconfig.AppConfig
import appconfig.NetworkUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.test.TrickyPaywallInterceptor
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.EventBoxInitCheck
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.initlib.initializers.LibraryInitializer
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
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.remoteconfiglib.FetchType
import errorreporter.LyrebirdErrorReporter
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.ReporterConfig
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import ordering.LibraryComparator
import javax.inject.Inject

class InitlibInitializer @Inject constructor() {
    /**
     * A single AppConfig per initializer. Its isDebug and versionCode feed the EventBox logger,
     * the AppCheck settings and NetworkUtils.
     */
    val appConfig = AppConfig()

    fun initialize(application: Application) {
        // Entries are typed as nullable; nulls are filtered out before sorting.
        val libraries = mutableListOf<InitLibrary?>().also {
            it.add(
                ErrorReporterLibrary()
            )
            // EventBox gets a debug reporter with empty lists, logging enabled only when isDebug
            // is true, and the TrickyPaywallInterceptor plugin. The lambda returns the builder it
            // configured.
            it.add(
                EventBoxLibrary { builder ->
                    builder.addReporterConfig(
                        ReporterConfig(
                            ReporterConfig.ReporterType.DebugReporterType(),
                            arrayListOf(),
                            arrayListOf(),
                        )
                    )
                    builder.setLoggerConfig(
                        LoggerConfig(
                            isEnabled = appConfig.isDebug
                        )
                    )
                    builder.addEventBoxPlugin(
                        TrickyPaywallInterceptor()
                    )
                    builder
                }
            )
            // Billing runs in the production environment, with three subscription product ids
            // queried.
            it.add(
                PayBoxLibrary(
                    addSecurity = true,
                    payBoxEnvironment = PayBoxEnvironment.PRODUCTION,
                    productIds = arrayListOf(
                        ProductQuery(
                            productId = "weekly799",
                            productType = ProductType.SUBSCRIPTION
                        ),
                        ProductQuery(
                            productId = "weekly999",
                            productType = ProductType.SUBSCRIPTION
                        ),
                        ProductQuery(
                            productId = "yearly3999",
                            productType = ProductType.SUBSCRIPTION
                        )
                    )
                )
            )
            // Realtime fetch type. Defaults come from the XML resource plus two values put into
            // the defaults map in code, and a CartoonifyManipulatorConfiguration is attached.
            it.add(
                RemoteConfigLibrary(FetchType.Realtime,
                    configure = { settings ->
                        settings.defaults.xmlResId = R.xml.remote_config_default_values
                        settings.defaults.values.putAll(
                            arrayOf(
                                Pair("ltv_in_usd", 11.72),
                                Pair("model_test_group", "cartoon7"),
                            )
                        )
                        settings.setManipulatorConfiguration(CartoonifyManipulatorConfiguration())
                        settings
                    })
            )
            // The ad library's configuration is passed through unchanged.
            it.add(
                AdLibrary { config -> config }
            )
            // The error callback logs a reminder when no reporter listener is set, then reports
            // the throwable only if a listener exists, so without one the throwable itself is not
            // passed on. The last argument is true only when isDebug is false.
            it.add(
                AppCheckLibrary(
                    AppCheckConfig(appConfig.versionCode),
                    { throwable: Throwable ->
                        if (LyrebirdErrorReporter.errorReporterListener == null) {
                            Log.e(
                                "LyrebirdErrorReporter",
                                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                            )
                        }
                        LyrebirdErrorReporter.errorReporterListener?.report(throwable)
                    },
                    !appConfig.isDebug,
                )
            )
            it.add(
                AcquisitionLibrary()
            )
            it.add(
                Web2AppLibrary()
            )
        }

        // Assigned before any library is initialized.
        NetworkUtils.appConfig = appConfig

        val libraryInitializer = LibraryInitializer(application = application)
        val libraryList = libraries.filterNotNull()
        libraryList.flatMap { library -> library.infoLines().asIterable() }.toSet().joinToString("\n")

        // Initialize in sorted order; every library needs its required libraries initialized before it
        val sortedLibraries = libraryList.sortedWith(LibraryComparator<InitLibrary>())
        val initializedClasses = LinkedHashSet<Class<*>>()
        for (library in sortedLibraries) {
            // A required class counts as present only if a library of exactly that class was
            // initialized earlier in this loop.
            val missingClasses = library.requiredClasses().filter { !initializedClasses.contains(it) }
            if (missingClasses.isNotEmpty()) {
                val missingNames = missingClasses.map { it.simpleName }
                throw IllegalStateException(
                    "Cannot initialize ${library.javaClass.simpleName}. Some required classes are missing : $missingNames."
                )
            }
            // Each library gets the whole sorted list, including libraries not yet initialized.
            library.setLibraryList(sortedLibraries)
            libraryInitializer.initLibrary(library)
            // The class is recorded only after initLibrary returns; if that call throws, the loop
            // ends there.
            initializedClasses.add(library.javaClass)
        }

        // EventBox is started only after every library is initialized. With no instance, control
        // passes to EventBoxInitCheck.throwNotInitialized().
        if (initializedClasses.contains(EventBoxLibrary::class.java)) {
            // Runs only when an EventBoxLibrary was among the initialized libraries.
            EventBox.instance?.start() ?: EventBoxInitCheck.throwNotInitialized()
        }
    }
}
