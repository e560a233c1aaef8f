// Binding of cartoonlib_edit_toolbar.xml, built by EditToolbarView from the views it looks up.
package databinding;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public final class EditToolbarBinding {
  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgDiamond;

  public EditToolbarBinding(@NonNull LinearLayout btnSave, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgDiamond) {
    this.btnSave = btnSave;
    this.imgBack = imgBack;
    this.imgDiamond = imgDiamond;
  }
}
