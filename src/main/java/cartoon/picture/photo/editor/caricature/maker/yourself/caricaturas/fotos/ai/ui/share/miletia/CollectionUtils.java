/*
 * Tests whether one collection holds every element of another by calling where.contains for each
 * element of which.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia;

import java.util.Collection;

public final class CollectionUtils {

    public static <T> boolean containsAll(
        Collection<? extends T> where,
        Collection<? extends T> which
    ) {
        // If which is empty this returns true; duplicates in which need only one match in where.
        for (T it : which) {
            if (!where.contains(it))
                return false;
        }

        return true;
    }
}
