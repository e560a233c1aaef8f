package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks for several parameters at once, given as value, name, value, name, ...
 */
public final class ParamChecks {
    private ParamChecks() {
    }

    public static void checkNotNullPairs(Object... valuesAndNames) {
        for (int i = 0; i + 1 < valuesAndNames.length; i += 2) {
            Intrinsics.checkNotNullParameter(valuesAndNames[i], (String) valuesAndNames[i + 1]);
        }
    }
}
