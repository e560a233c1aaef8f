/*
 * Runs Hilt injection for ContainerActivity once its context becomes available. It checks and sets
 * the activity's injected flag so a repeated callback cannot inject twice, then asks the
 * activity's generated component to inject it.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContainerActivityContextListener implements OnContextAvailableListener {
    public final Hilt_ContainerActivity activity;

    public ContainerActivityContextListener(Hilt_ContainerActivity hilt_ContainerActivity) {
        this.activity = hilt_ContainerActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_ContainerActivity hilt = this.activity;
        if (!hilt.injected) {
            hilt.injected = true;
            ((ContainerActivityInjector) hilt.generatedComponent()).injectContainerActivity((ContainerActivity) this.activity);
        }
    }
}
