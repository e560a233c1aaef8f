/*
 * Holds helpers for view lookup and Hilt component access. findChildViewById searches only a
 * ViewGroup's children, not the view itself, and returns the first match in child order.
 * getComponent follows GeneratedComponentManager links recursively until it reaches a
 * GeneratedComponent.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.container;

import android.view.View;
import android.view.ViewGroup;

public final class ComponentUtils {
    public static View findChildViewById(int id, View view) {
        // Any view that is not a ViewGroup, including null, gives null.
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i).findViewById(id);
            if (child != null) return child;
        }
        return null;
    }

    // Unwraps component managers until a generated component is reached
    public static Object getComponent(Class cls, Object obj) {
        if (obj instanceof dagger.hilt.internal.GeneratedComponent) {
            return cls.cast(obj);
        }
        if (obj instanceof dagger.hilt.internal.GeneratedComponentManager) {
            return getComponent(cls, ((dagger.hilt.internal.GeneratedComponentManager<?>) obj).generatedComponent());
        }
        // A null obj also reaches this point and throws NullPointerException from getClass.
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", new Object[]{obj.getClass(), dagger.hilt.internal.GeneratedComponent.class, dagger.hilt.internal.GeneratedComponentManager.class}));
    }
}
