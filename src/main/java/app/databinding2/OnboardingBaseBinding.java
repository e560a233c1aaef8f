/*
 * Abstract data binding base for the onboarding screen. It holds a button, a list, the root
 * layout, a spacer and a plain View stored as touchPreventer.
 */
package app.databinding2;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnboardingBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final View touchPreventer;
    @NonNull
    public final RecyclerView itemsRecyclerView;

    /**
     * Argument order differs from field order: the button comes first, then the list, root layout
     * and space, with the plain View last. No observed fields are declared.
     */
    public OnboardingBaseBinding(View view, AppCompatButton appCompatButton, RecyclerView recyclerView, ConstraintLayout constraintLayout, Space space, View view2) {
        super(null, view, 0);
        this.actionButton = appCompatButton;
        this.itemsRecyclerView = recyclerView;
        this.rootLayout = constraintLayout;
        this.bottomSpace = space;
        this.touchPreventer = view2;
    }
}
