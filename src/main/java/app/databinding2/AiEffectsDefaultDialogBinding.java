/*
 * Looks up the dialog's four text views under a given root and wraps them, or throws naming the
 * first id that is missing. Instances come only from bind, since the constructor is private.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R;

/**
 * Views of dialog_ai_effects_default.
 */
public final class AiEffectsDefaultDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView primaryButton;

  @NonNull
  public final AppCompatTextView secondaryButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind's lookups are the only path to an instance.
   */
  private AiEffectsDefaultDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView primaryButton,
      @NonNull AppCompatTextView secondaryButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiEffectsDefaultDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the single throw below.
    missingId: {
      // id is set before each lookup so the error names the view that was not found.
      id = R.id.description;
      // findChildViewById searches the views under rootView for this id.
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppCompatTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new AiEffectsDefaultDialogBinding((ConstraintLayout) rootView, description,
          primaryButton, secondaryButton, title);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
