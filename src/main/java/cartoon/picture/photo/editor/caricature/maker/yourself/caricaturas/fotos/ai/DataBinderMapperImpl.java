package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentSettingsBindingImpl;
import databinding.ActivityMainBinding;

/**
 * Maps the app's data-binding layouts to their binding classes, and lists the libraries' mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_FRAGMENTSETTINGS = 2;

    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray();

    static {
        LAYOUT_IDS.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        LAYOUT_IDS.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (LAYOUT_IDS.get(layoutId)) {
            case LAYOUT_ACTIVITYMAIN:
                return new ActivityMainBinding(view);
            case LAYOUT_FRAGMENTSETTINGS:
                return new FragmentSettingsBindingImpl(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        return result;
    }
}
