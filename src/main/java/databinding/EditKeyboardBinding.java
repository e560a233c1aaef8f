// Binding of cartoonlib_edit_keyboard.xml, built by EditKeyboardView from the views it looks up.
package databinding;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

public final class EditKeyboardBinding {
  @NonNull
  public final TabLayout tabLayoutCategories;

  @NonNull
  public final ViewPager viewPagerEdit;

  public EditKeyboardBinding(@NonNull TabLayout tabLayoutCategories, @NonNull ViewPager viewPagerEdit) {
    this.tabLayoutCategories = tabLayoutCategories;
    this.viewPagerEdit = viewPagerEdit;
  }
}
