/*
 * Takes the per-scope inputs Hilt passes in: the holder, activity, fragment, view-model lifecycle
 * and saved-state handle. Each setter returns this builder so the calls can chain. It keeps only
 * the SavedStateHandle; build() always returns the one wrapped component, whatever was set.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * Builds the child components Hilt asks for; each of them is the application component itself.
 */
class ApplicationComponentBuilder(val component: ApplicationComponentImpl) :
    ActivityRetainedComponentBuilder, ActivityComponentBuilder, FragmentComponentBuilder,
    ViewModelComponentBuilder {

    /**
     * The last handle passed to savedStateHandle(), or null until then. build() does not clear it.
     */
    var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this

    override fun activity(activity: Activity) = this

    override fun fragment(fragment: Fragment) = this

    /**
     * The only setter that stores its argument; a later call overwrites an earlier handle.
     */
    override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this

    override fun build(): ApplicationComponentImpl = component
}
