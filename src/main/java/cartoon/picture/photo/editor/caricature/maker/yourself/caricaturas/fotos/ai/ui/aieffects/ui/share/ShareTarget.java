/*
 * Names the app a share action targets. Each implementation is a stateless singleton reached
 * through INSTANCE, and its getPackageName returns that app's Android package name. NoneTarget
 * returns null instead, so a null package name stands for no particular target app.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.share;

import org.jetbrains.annotations.NotNull;

public interface ShareTarget {

    public String getPackageName();


    public static final class FacebookTarget implements ShareTarget {
        @NotNull
        public static final FacebookTarget INSTANCE = new FacebookTarget();

        @Override
        @NotNull
        public final String getPackageName() {
            return "com.facebook.katana";
        }
    }

    public static final class InstagramTarget implements ShareTarget {
        @NotNull
        public static final InstagramTarget INSTANCE = new InstagramTarget();

        @Override
        @NotNull
        public final String getPackageName() {
            return "com.instagram.android";
        }
    }

    public static final class NoneTarget implements ShareTarget {
        @NotNull
        public static final NoneTarget INSTANCE = new NoneTarget();

        @Override
        public final String getPackageName() {
            // This is the only getPackageName here without @NotNull, because null marks the
            // absence of a target app.
            return null;
        }
    }

    public static final class WhatsAppTarget implements ShareTarget {
        @NotNull
        public static final WhatsAppTarget INSTANCE = new WhatsAppTarget();

        @Override
        @NotNull
        public final String getPackageName() {
            return "com.whatsapp";
        }
    }

}
