/*
 * Builds a Bundle with one string entry, storing field2 under key field1; a null value is allowed.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit;

import android.os.Bundle;

public final class EditArgs {
    public static Bundle createBundle(String field1, String field2) {
        Bundle bundle = new Bundle();
        bundle.putString(field1, field2);
        return bundle;
    }
}
