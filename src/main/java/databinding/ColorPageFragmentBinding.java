// Binding of cartoonlib_fragment_color_page.xml, whose root is the page's RecyclerView.
package databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ColorPageFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerViewPage;

  public ColorPageFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerViewPage) {
    this.rootView = rootView;
    this.recyclerViewPage = recyclerViewPage;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
