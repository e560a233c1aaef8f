/*
 * Abstract data-binding base for the processing screen: the constructor stores the content layout,
 * progress group, processing view, tiled progress view, status text and dim overlay as final
 * fields. Two binding variables, a ProcessingCallbacks and a ProcessingViewState, sit in protected
 * fields. The getters read those fields directly, while the abstract setters leave storing them
 * and refreshing views to a subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import androidx.databinding.ViewDataBinding;

import progress.ProcessingCallbacks;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingView;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.ProcessingViewState;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.view.progress.TiledProgressView;

public abstract class ProcessingBinding extends ViewDataBinding {

  /**
   * Not final and not set by the constructor, so it is null until setProgress assigns it.
   */
  protected ProcessingCallbacks mProgress;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final ProcessingView processingView;

  @NonNull
  public final TiledProgressView progressView;

  /**
   * Like mProgress, not set by the constructor, so getViewState returns null until it is assigned.
   */
  protected ProcessingViewState mViewState;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final View dimOverlay;

  public ProcessingBinding(View _root,
      LinearLayout contentLayout, Group progressGroup, ProcessingView processingView,
      TiledProgressView progressView, AppCompatTextView statusText, View dimOverlay) {
    // Passes no binding component and a local field count of 0, so this base registers no
    // observable fields of its own.
    super(null, _root, 0);
    this.contentLayout = contentLayout;
    this.progressGroup = progressGroup;
    this.processingView = processingView;
    this.progressView = progressView;
    this.statusText = statusText;
    this.dimOverlay = dimOverlay;
  }

  public ProcessingCallbacks getProgress() {
    return mProgress;
  }

  public ProcessingViewState getViewState() {
    return mViewState;
  }

  public abstract void setProgress( ProcessingCallbacks progress);

  public abstract void setViewState( ProcessingViewState viewState);

}
