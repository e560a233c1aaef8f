/*
 * Builds and hands out the app's shared services and view models for dependency injection. Eight
 * services are made lazily by SwitchingProvider, which picks a constructor by integer id. Each is
 * wrapped in DoubleCheck, so the first get() creates the one instance that is reused afterwards.
 * The inject methods copy those instances into fields of the application and of fragments, while
 * getHiltViewModelMap builds a fresh view model per request from the same shared services.
 * Providers read this component's fields only when get() runs, so nothing may call get() before
 * init has assigned every field.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import app.analytics.AnalyticsContextHolder
import app.analytics.ItemEventLogger
import app.context.ContextModule
import app.di.ApplicationModule
import app.preferences.ToonArtPreferences
import app.saver.BitmapSaver
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.campaign.CampaignHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanFaceDetection
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.products.ProductLoader
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.TrickyFragment
import com.elvalia.toonart.ui.purchase.reviewer.ReviewerFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.InitlibInitializer
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivity
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.miletia.MileTiaDownloadViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanBitmapViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragmentViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragmentViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragmentViewModel
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop.SquareCropFragment
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import paywall.analytics.PaywallEventTracker
import paywall.analytics.ProviderModule

class ApplicationComponentImpl(
    val contextModule: ContextModule,
    val applicationModule: ApplicationModule,
    val providerModule: ProviderModule
) : ApplicationComponent() {

    /**
     * Passed to each SwitchingProvider so its get() can reach contextModule and the other
     * providers of this component.
     */
    val component = this@ApplicationComponentImpl

    /**
     * Each provider field is assigned once in init and then read by the inject methods, the
     * view-model map and SwitchingProvider itself.
     */
    var eventProviderProvider: Provider<ItemEventLogger>

    var appScopeProvider: Provider<CoroutineScope>

    var campaignHelperProvider: Provider<CampaignHelper>

    var productLoaderProvider: Provider<ProductLoader>

    var artisanFaceDetectionProvider: Provider<ArtisanFaceDetection>

    var analyticsTrackerProvider: Provider<PaywallEventTracker>

    var storeProvider: Provider<BitmapSaver>

    var fileStoreProvider: Provider<ToonArtPreferences>

    init {
        // DoubleCheck memoizes: the first get() runs the SwitchingProvider, and later calls return
        // the same object. The id given here must match the branch of SwitchingProvider.get that
        // builds this type; for example, id 1 builds CampaignHelper.
        this.eventProviderProvider =
            DoubleCheck.provider(SwitchingProvider<ItemEventLogger>(component, 0))
        this.appScopeProvider = DoubleCheck.provider(SwitchingProvider<CoroutineScope>(component, 2))
        // Id 1 reads component.appScopeProvider only inside get(), so CampaignHelper always
        // receives the single scope built by id 2, whatever the assignment order here.
        this.campaignHelperProvider =
            DoubleCheck.provider(SwitchingProvider<CampaignHelper>(component, 1))
        this.productLoaderProvider =
            DoubleCheck.provider(SwitchingProvider<ProductLoader>(component, 3))
        this.artisanFaceDetectionProvider =
            DoubleCheck.provider(SwitchingProvider<ArtisanFaceDetection>(component, 4))
        // The tracker is built on the shared ItemEventLogger from id 0, so paywall analytics and
        // plain event logging use one logger instance.
        this.analyticsTrackerProvider =
            DoubleCheck.provider(SwitchingProvider<PaywallEventTracker>(component, 5))
        this.storeProvider = DoubleCheck.provider(SwitchingProvider<BitmapSaver>(component, 6))
        this.fileStoreProvider = DoubleCheck.provider(SwitchingProvider<ToonArtPreferences>(component, 7))
    }

    /**
     * InitlibInitializer is not behind a DoubleCheck, so each call creates a new one; the other
     * three fields get the shared singletons.
     */
    override fun injectToonArtApplication(instance: ToonArtApplication): Unit {
        instance.eventProvider = eventProviderProvider.get()
        instance.campaignHelper = campaignHelperProvider.get()
        instance.initlibInitializer = InitlibInitializer()
        instance.productLoader = productLoaderProvider.get()
    }

    /**
     * Nothing is created at startup; every service waits for its first get().
     */
    override fun getEagerSingletons(): ImmutableSet<Any> {
        return ImmutableSet.of()
    }

    /**
     * Each call wraps this component in a new builder; getHiltInternalFactoryFactory passes one on
     * together with the view-model names.
     */
    override fun getComponentBuilder(): ApplicationComponentBuilder {
        return ApplicationComponentBuilder(component)
    }

    /**
     * ContainerActivity gets no fields, so this call does nothing.
     */
    override fun injectContainerActivity(activity: ContainerActivity) = Unit

    /**
     * Every fragment inject method sets eventProvider to the shared ItemEventLogger, and a few
     * also set another singleton; injecting twice just assigns the same instances again.
     */
    override fun inject(fragment: PaywallFragment) {
        fragment.eventProvider = eventProviderProvider.get()
        fragment.purchaseEvents = analyticsTrackerProvider.get()
    }

    /**
     * This is the same ProductLoader whose loadProducts the application launches in onCreate.
     */
    override fun inject(fragment: TrickyFragment) {
        fragment.eventProvider = eventProviderProvider.get()
        fragment.productLoader = productLoaderProvider.get()
    }

    override fun inject(fragment: ReviewerFragment) {
        fragment.eventProvider = eventProviderProvider.get()
        fragment.purchaseEvents = analyticsTrackerProvider.get()
    }

    override fun inject(fragment: FeedFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: SectionDetailFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: SettingsFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: CartoonShareFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: MediaSelectionFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: ArtisanShareFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: ProcessingFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: MileTiaEditFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun injectArtisanEditFragment(fragment: ArtisanEditFragment) {
        fragment.eventProvider = eventProviderProvider.get()
        fragment.artisanFaceDetection = artisanFaceDetectionProvider.get()
    }

    override fun inject(fragment: MileTiaShareFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    override fun inject(fragment: SquareCropFragment) {
        fragment.eventProvider = eventProviderProvider.get()
    }

    // View models built with constructor arguments, by class name
    override fun getHiltInternalFactoryFactory() =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getHiltViewModelMap().keys, getComponentBuilder())

    /**
     * Keys are fully qualified class names, which the factory uses to tell which view models are
     * built here. The map is rebuilt on every call, and each Provider constructs a new view model
     * on every get(); only the services passed in are shared. For example, PaywallViewModel gets a
     * new AnalyticsContextHolder each time, but the single tracker, CampaignHelper and
     * ProductLoader.
     */
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = ImmutableMap.of(
        PaywallViewModel::class.java.name, Provider {
            PaywallViewModel(
                analyticsTrackerProvider.get(), campaignHelperProvider.get(),
                AnalyticsContextHolder(contextModule.applicationContext), productLoaderProvider.get()
            )
        },
        CartoonShareFragmentViewModel::class.java.name, Provider<ViewModel> {
            // Receives ToonArtPreferences (id 7) but no BitmapSaver, unlike the Artisan and
            // MileTia share view models.
            CartoonShareFragmentViewModel(contextModule.applicationContext, fileStoreProvider.get(), eventProviderProvider.get())
        },
        ArtisanShareFragmentViewModel::class.java.name, Provider<ViewModel> {
            ArtisanShareFragmentViewModel(
                contextModule.applicationContext, fileStoreProvider.get(), eventProviderProvider.get(), storeProvider.get()
            )
        },
        MileTiaDownloadViewModel::class.java.name, Provider<ViewModel> {
            MileTiaDownloadViewModel(contextModule.applicationContext)
        },
        ArtisanBitmapViewModel::class.java.name, Provider<ViewModel> {
            ArtisanBitmapViewModel(storeProvider.get(), artisanFaceDetectionProvider.get())
        },
        MileTiaShareFragmentViewModel::class.java.name, Provider<ViewModel> {
            MileTiaShareFragmentViewModel(
                contextModule.applicationContext, fileStoreProvider.get(), eventProviderProvider.get(), storeProvider.get()
            )
        }
    )

    /**
     * No view model here takes assisted arguments, so this map is empty.
     */
    override fun getHiltViewModelAssistedMap(): Map<String, Any> = ImmutableMap.of()

    /**
     * One Provider class dispatches on id in place of one class per service. It caches nothing
     * itself, so callers go through the DoubleCheck wrappers from init to keep a single instance.
     */
    class SwitchingProvider<T>(
        val component: ApplicationComponentImpl,
        val id: Int
    ) : Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // The unchecked cast holds only if the id matches the type argument chosen in init; a
            // mismatch surfaces as ClassCastException where the caller uses the value, not here.
            return when (id) {
                0 -> {
                    ItemEventLogger() as T
                }

                1 -> {
                    // Calling get() on the scope provider also creates the scope if id 2 has not
                    // run yet.
                    CampaignHelper(component.appScopeProvider.get()) as T
                }

                2 -> {
                    // SupervisorJob keeps one failed child from cancelling the others; work
                    // launched here runs on the main thread unless it switches dispatcher.
                    CoroutineScope(SupervisorJob() + Dispatchers.Main) as T
                }

                3 -> {
                    ProductLoader() as T
                }

                4 -> {
                    ArtisanFaceDetection() as T
                }

                5 -> {
                    PaywallEventTracker(component.eventProviderProvider.get()) as T
                }

                6 -> {
                    // Contexts.getApplication resolves the context to its Application, and
                    // checkNotNullFromProvides throws NullPointerException when that is null, so
                    // BitmapSaver never receives null.
                    val application = Contexts.getApplication(
                        component.contextModule.applicationContext
                    )
                    Preconditions.checkNotNullFromProvides(application)
                    BitmapSaver(application) as T
                }

                7 -> {
                    // Same Application lookup and null check as id 6, so ToonArtPreferences also
                    // gets the Application itself.
                    val application = Contexts.getApplication(
                        component.contextModule.applicationContext
                    )
                    Preconditions.checkNotNullFromProvides(application)
                    ToonArtPreferences(application) as T
                }

                else -> throw AssertionError(id)
            }
        }
    }
}
