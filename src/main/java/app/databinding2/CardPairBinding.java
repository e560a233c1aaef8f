/*
 * Final type with no fields; its one constructor accepts two CardViews.
 */
package app.databinding2;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class CardPairBinding {
  public CardPairBinding(@NonNull CardView leftCard, @NonNull CardView rightCard) {
  }
}
