/*
 * Abstract data binding base holding one RecyclerView for subclasses. The super call passes no
 * binding component and zero observed fields.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StyleListBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public StyleListBaseBinding(View view, RecyclerView recyclerView) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
    }
}
