/*
 * Data binding gives this mapper an inflated view and its layout resource id and expects the
 * matching binding object back. The static table LAYOUT_IDS turns each R.layout id into a small
 * local code. getDataBinder then switches on that code and builds the binding class for that
 * layout around the view. Layouts outside the table get null, and so do the multi-view, tag and
 * BR-name lookups. collectDependencies adds the mappers of the base adapters and of two libraries,
 * so the layouts those libraries own can be resolved by their own mappers.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentSettingsBindingImpl;
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentSquareCropBinding;
import databinding.ActivityMainBinding;

/**
 * Maps the app's data-binding layouts to their binding classes, and lists the libraries' mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes, one per layout. They only need to be distinct and nonzero, because
     * SparseIntArray.get returns 0 for an id it does not hold, and 0 must match no case. For
     * example, R.layout.fragment_square_crop maps to 14, which builds FragmentSquareCropBinding.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_FRAGMENTSETTINGS = 2;
    private static final int LAYOUT_FRAGMENTPROCESSING = 3;
    private static final int LAYOUT_VIEWMILETIASELECTION = 4;
    private static final int LAYOUT_ITEMEDITMILETIA = 5;
    private static final int LAYOUT_FRAGMENTEDITARTISAN = 6;
    private static final int LAYOUT_VIEWARTISANSELECTION = 7;
    private static final int LAYOUT_ITEMEDITARTISAN = 8;
    private static final int LAYOUT_VIEWSEEKBARTOPINDICATOR = 9;
    private static final int LAYOUT_FRAGMENTEDITMILETIA = 10;
    private static final int LAYOUT_FRAGMENTSHAREARTISAN = 11;
    private static final int LAYOUT_FRAGMENTSHAREMILETIA = 12;
    private static final int LAYOUT_FRAGMENTSHARETOONAPP = 13;
    private static final int LAYOUT_FRAGMENTSQUARECROP = 14;

    /**
     * Filled once by the static block below when the class is first loaded, and only read after
     * that.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray();

    static {
        // To add a layout, put an entry here and add a case to getDataBinder. An entry with no
        // case falls through to null.
        LAYOUT_IDS.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        LAYOUT_IDS.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        LAYOUT_IDS.put(R.layout.fragment_processing, LAYOUT_FRAGMENTPROCESSING);
        LAYOUT_IDS.put(R.layout.view_miletia_selection, LAYOUT_VIEWMILETIASELECTION);
        LAYOUT_IDS.put(R.layout.item_edit_miletia, LAYOUT_ITEMEDITMILETIA);
        LAYOUT_IDS.put(R.layout.fragment_edit_artisan, LAYOUT_FRAGMENTEDITARTISAN);
        LAYOUT_IDS.put(R.layout.view_artisan_selection, LAYOUT_VIEWARTISANSELECTION);
        LAYOUT_IDS.put(R.layout.item_edit_artisan, LAYOUT_ITEMEDITARTISAN);
        LAYOUT_IDS.put(R.layout.view_seekbar_top_indicator, LAYOUT_VIEWSEEKBARTOPINDICATOR);
        LAYOUT_IDS.put(R.layout.fragment_edit_miletia, LAYOUT_FRAGMENTEDITMILETIA);
        LAYOUT_IDS.put(R.layout.fragment_share_artisan, LAYOUT_FRAGMENTSHAREARTISAN);
        LAYOUT_IDS.put(R.layout.fragment_share_miletia, LAYOUT_FRAGMENTSHAREMILETIA);
        LAYOUT_IDS.put(R.layout.fragment_share_toonapp, LAYOUT_FRAGMENTSHARETOONAPP);
        LAYOUT_IDS.put(R.layout.fragment_square_crop, LAYOUT_FRAGMENTSQUARECROP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layoutId missing from the table gives 0, which no case matches, so control reaches the
        // final return.
        switch (LAYOUT_IDS.get(layoutId)) {
            case LAYOUT_ACTIVITYMAIN:
                return new ActivityMainBinding(view);
            case LAYOUT_FRAGMENTSETTINGS:
                return new FragmentSettingsBindingImpl(view);
            case LAYOUT_FRAGMENTPROCESSING:
                return new app.databinding2.ProcessingBindingImpl(view);
            case LAYOUT_VIEWMILETIASELECTION:
                return new app.databinding2.MileTiaSelectionBinding(view);
            case LAYOUT_ITEMEDITMILETIA:
                return new app.databinding2.MileTiaItemBinding(view);
            case LAYOUT_FRAGMENTEDITARTISAN:
                return new app.databinding2.ArtisanViewBinding(view);
            case LAYOUT_VIEWARTISANSELECTION:
                return new app.databinding2.StyleListBinding(view);
            case LAYOUT_ITEMEDITARTISAN:
                return new app.databinding2.StyleItemBinding(view);
            case LAYOUT_VIEWSEEKBARTOPINDICATOR:
                return new databinding.ViewSeekbarTopIndicatorBinding(view);
            case LAYOUT_FRAGMENTEDITMILETIA:
                return new app.databinding2.MileTiaFragmentBinding(view);
            case LAYOUT_FRAGMENTSHAREARTISAN:
                return new app.databinding2.ShareBinding(view);
            case LAYOUT_FRAGMENTSHAREMILETIA:
                return new app.databinding2.ShareFragmentBinding(view);
            case LAYOUT_FRAGMENTSHARETOONAPP:
                return new app.databinding2.CartoonShareBinding(view);
            case LAYOUT_FRAGMENTSQUARECROP:
                return new FragmentSquareCropBinding(view);
        }
        // Null means this mapper does not handle the layout, whether the id is unknown or was not
        // handled by any case.
        return null;
    }

    /**
     * Layouts made of several root views are not handled here; every call returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tag lookups always answer 0, which is never a valid resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * This mapper names no BR ids; it always returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Each call builds a new list and new mapper instances. The base-adapters mapper comes first,
     * then the two library mappers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
        result.add(new com.elvalia.facecroplib.DataBinderMapperImpl());
        return result;
    }
}
