/*
 * Data-binding holder for a face analysis progress view. It keeps the message and percent text,
 * the tiled progress view and the overlay, plus a FaceAnalyzeViewState slot that the abstract
 * setter fills.
 */
package app.facecrop.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.facecroplib.FaceAnalyzeViewState;
import com.elvalia.facecroplib.TiledProgressView;

public abstract class FaceCropProgressBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TiledProgressView progressView;

    @NonNull
    public final AppCompatTextView percentText;

    @NonNull
    public final View overlay;

    /**
     * The constructor leaves this null until a state is set.
     */
    public FaceAnalyzeViewState cropState;

    public abstract void setFaceAnalyzeViewState(FaceAnalyzeViewState viewState);

    public FaceCropProgressBinding(View view, TextView messageText, View overlay, AppCompatTextView percentText, TiledProgressView progressView) {
        // Passes no binding component and zero observed local fields to ViewDataBinding, along
        // with the root view.
        super(null, view, 0);
        this.messageText = messageText;
        this.overlay = overlay;
        this.percentText = percentText;
        this.progressView = progressView;
    }
}
