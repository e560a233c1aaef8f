/*
 * Keeps one MileTiaController in a mutable static field shared across the process; it starts null.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit;

import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController;

public final class MileTiaHolder {
    public static MileTiaController mileTiaController;
}
