/*
 * Models the UI states of an edit screen: idle, loading with progress, success, and two error
 * kinds grouped under ErrorState. Only LoadingState carries data and defines value equality. The
 * other subclasses have no fields and keep Object identity equality, so two separately created
 * instances of them are never equal.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic.HashUtils;

import org.jetbrains.annotations.NotNull;

public abstract class EditState {

    public static abstract class ErrorState extends EditState {

        public static final class NetworkError extends ErrorState {}

        public static final class UnknownError extends ErrorState {}
    }

    public static final class IdleState extends EditState {}


    public static final class LoadingState extends EditState {
        public final int progress;
        public final boolean showCancel;
        public final boolean isUserPro;

        public LoadingState(int field1, boolean field2, boolean field3) {
            this.progress = field1;
            this.showCancel = field2;
            this.isUserPro = field3;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            // The instanceof check also rejects null.
            if (!(obj instanceof LoadingState)) return false;

            LoadingState other = (LoadingState) obj;
            if (this.progress != other.progress) return false;
            if (this.showCancel != other.showCancel) return false;
            return this.isUserPro == other.isUserPro;
        }

        @Override
        public final int hashCode() {
            // Uses the same field order as equals: (progress*31 + hash(showCancel))*31 +
            // hash(isUserPro). For example, progress 2 with showCancel true and isUserPro false
            // gives (62+1231)*31+1237 = 41320; larger values simply wrap on int overflow.
            int result = Integer.hashCode(progress) * 31;
            result = HashUtils.combineHashes(showCancel, result, 31);
            result = Boolean.hashCode(isUserPro) + result;
            return result;
        }

        @NotNull
        @Override
        public final String toString() {
            return new StringBuilder()
                    .append("Loading(progress=")
                    .append(progress)
                    .append(", showCancel=")
                    .append(showCancel)
                    .append(", isUserPro=")
                    .append(isUserPro)
                    .append(")")
                    .toString();
        }
    }

    public static final class SuccessState extends EditState {}
}
