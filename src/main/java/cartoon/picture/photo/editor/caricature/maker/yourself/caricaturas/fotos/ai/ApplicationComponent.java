/*
 * Joins Hilt's scope interfaces and each screen's injector interface in one abstract type, so a
 * single object can serve the retained, activity, fragment and view-model scopes. Hilt's managers
 * ask for a builder through retainedComponentBuilder, activityComponentBuilder and
 * fragmentComponentBuilder, and all three delegate to getComponentBuilder(), which the concrete
 * subclass supplies. The only state held here is one RetainedLifecycleImpl, which lives as long as
 * the component. The application must be injected through injectToonArtApplication;
 * Hilt_ToonArtApplication does this from onCreate.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container.ContainerActivityInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky.TrickyFragmentInjector;
import com.elvalia.toonart.ui.purchase.reviewer.ReviewerFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FeedFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail.SectionDetailFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan.ArtisanShareFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.MileTiaEditFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.ArtisanEditFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragmentInjector;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop.SquareCropFragmentInjector;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The one component of the app, as Hilt's generated code would declare it. It stands for the
 * activity-retained, activity, fragment and view-model components as well: their builders hand back
 * this component, whose injectors fill each screen when it attaches.
 */
public abstract class ApplicationComponent implements GeneratedComponent,
        ActivityRetainedComponent, ActivityComponent, FragmentComponent, ViewModelComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint, DefaultViewModelFactories.FragmentEntryPoint,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ContainerActivityInjector,
        ArtisanShareFragmentInjector,
        CartoonShareFragmentInjector,
        FeedFragmentInjector,
        MediaSelectionFragmentInjector,
        PaywallFragmentInjector,
        ReviewerFragmentInjector,
        SectionDetailFragmentInjector,
        SettingsFragmentInjector,
        TrickyFragmentInjector,
        ProcessingFragmentInjector, MileTiaEditFragmentInjector,
        ArtisanEditFragmentInjector, MileTiaShareFragmentInjector, SquareCropFragmentInjector {

    /**
     * One instance for the whole component, so every caller of getActivityRetainedLifecycle() gets
     * this same object rather than one per activity.
     */
    private final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();

    /**
     * The concrete subclass implements this; Hilt_ToonArtApplication calls it at most once per
     * application object, before super.onCreate().
     */
    public abstract void injectToonArtApplication(ToonArtApplication instance);

    /**
     * The concrete subclass supplies this set.
     */
    public abstract ImmutableSet<Object> getEagerSingletons();

    /**
     * The single builder behind the three scope-builder methods below. Whatever it returns decides
     * what every retained scope, activity and fragment receives.
     */
    public abstract ApplicationComponentBuilder getComponentBuilder();

    /**
     * Hilt asks for an activity-retained builder here. Handing back the shared builder means that
     * scope gets no component of its own.
     */
    @Override
    public ApplicationComponentBuilder retainedComponentBuilder() {
        return getComponentBuilder();
    }

    /**
     * The same shared builder again, so activities are served by the application-wide component.
     */
    @Override
    public ApplicationComponentBuilder activityComponentBuilder() {
        return getComponentBuilder();
    }

    /**
     * The same shared builder again, so fragments are served by the application-wide component as
     * well.
     */
    @Override
    public ApplicationComponentBuilder fragmentComponentBuilder() {
        return getComponentBuilder();
    }

    // The fragment getContext() fix stays on: no flag disables it.
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    /**
     * Returns the field rather than a new lifecycle, so repeated calls always agree.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return retainedLifecycle;
    }
}
