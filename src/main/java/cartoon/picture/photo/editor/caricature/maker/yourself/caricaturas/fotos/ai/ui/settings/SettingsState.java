/*
 * Models the settings screen state as subclasses of one abstract type: Idle, which is shared
 * through its INSTANCE, and Restored, which carries whether the user is pro.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings;

import org.jetbrains.annotations.NotNull;

public abstract class SettingsState {

    public static final class Idle extends SettingsState {

        @NotNull
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Restored extends SettingsState {
        public final boolean isUserPro;

        public Restored(boolean isUserPro) {
            this.isUserPro = isUserPro;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Restored)) {
                return false;
            }

            var restored = (Restored) o;
            // Two Restored values are equal exactly when their flags match, so new Restored(true)
            // equals another new Restored(true), and their hash codes agree.
            return isUserPro == restored.isUserPro;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(isUserPro);
        }

        @NotNull
        @Override
        public String toString() {
            return "Restored(isUserPro=" + isUserPro + ')';
        }
    }
}
