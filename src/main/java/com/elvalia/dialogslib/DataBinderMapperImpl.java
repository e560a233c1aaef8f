/*
 * Maps the layout resource ids of this library's dialogs to the generated ViewDataBinding classes
 * that wrap an inflated view. A static table turns each layout id into a case number.
 * getDataBinder looks that number up, checks the root view's tag string, and constructs the
 * matching binding, and layouts not in the table yield null. collectDependencies adds the
 * base-adapters mapper so its layouts are resolved alongside these. The table is filled once in
 * the static initializer, before any lookup can run.
 */
package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.MessageFormatter;

import java.util.ArrayList;
import java.util.List;


import app.databinding.PhotoSourceBindingImpl;
import app.databinding.RewardedAdBindingImpl;
import app.databinding.NativeAdBindingImpl;
import app.databinding.AppInstallBindingImpl;
import app.databinding.PreviewBindingImpl;
import app.databinding.LanviTecBindingImpl;
import app.databinding.ShapeLanviTecBindingImpl;
import app.databinding.NotificationPermissionBinding;
import app.databinding.PlayDetectBinding;
import app.databinding.RateDialogBinding;
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureFullBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the case numbers 1 to 11 used in getDataBinder.
     * SparseIntArray.get returns 0 for a missing key, so 0 must never be stored as a value.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        // Eleven layouts, each with a distinct case number. Adding a layout needs a new put here
        // plus a matching case in getDataBinder, or its lookup gives a number with no case and
        // falls through to null.
        layoutIds.put(R.layout.dialog_picker_options, 1);
        layoutIds.put(R.layout.dialog_rewarded_result, 2);
        layoutIds.put(R.layout.dialogslib_action_bottom_sheet, 3);
        layoutIds.put(R.layout.dialogslib_cross_promo, 4);
        layoutIds.put(R.layout.dialogslib_cross_promo_preview, 5);
        layoutIds.put(R.layout.dialogslib_item_cross_promo_preview_ss, 6);
        layoutIds.put(R.layout.dialogslib_item_cross_promo_ss, 7);
        layoutIds.put(R.layout.dialogslib_notification_permission, 8);
        layoutIds.put(R.layout.dialogslib_play_detect, 9);
        layoutIds.put(R.layout.dialogslib_rate, 10);
        layoutIds.put(R.layout.dialog_promote_feature_full, 11);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Translates the global layout resource id into this table's case number. For example,
        // R.layout.dialogslib_rate gives 10, while an id the table does not hold gives 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the layout is not in this table, so every tag check is skipped and the method
        // returns null, leaving the layout to another mapper.
        if(localizedLayoutId > 0) {
            // The root view's tag is compared with an expected string below, and a view with no
            // tag at all fails first with a RuntimeException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string, compared with equals, so a tag for another
            // layout or a non-String tag throws IllegalArgumentException whose MessageFormatter
            // message includes the tag received.
            switch(localizedLayoutId) {
                case  1:{
                    if ("layout/dialog_picker_options_0".equals(tag)) {
                        // The binding class name differs from the layout name, so this case is the
                        // only place that pairs dialog_picker_options with PhotoSourceBindingImpl,
                        // and the same holds for the cases below.
                        return new PhotoSourceBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialog_picker_options is invalid. Received: ", tag));
                }
                case  2:{
                    if ("layout/dialog_rewarded_result_0".equals(tag)) {
                        return new RewardedAdBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialog_rewarded_result is invalid. Received: ", tag));
                }
                case  3:{
                    if ("layout/dialogslib_action_bottom_sheet_0".equals(tag)) {
                        return new NativeAdBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_action_bottom_sheet is invalid. Received: ", tag));
                }
                case  4:{
                    if ("layout/dialogslib_cross_promo_0".equals(tag)) {
                        return new AppInstallBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_cross_promo is invalid. Received: ", tag));
                }
                case  5:{
                    if ("layout/dialogslib_cross_promo_preview_0".equals(tag)) {
                        return new PreviewBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_cross_promo_preview is invalid. Received: ", tag));
                }
                case  6:{
                    if ("layout/dialogslib_item_cross_promo_preview_ss_0".equals(tag)) {
                        return new LanviTecBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_item_cross_promo_preview_ss is invalid. Received: ", tag));
                }
                case  7:{
                    if ("layout/dialogslib_item_cross_promo_ss_0".equals(tag)) {
                        return new ShapeLanviTecBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_item_cross_promo_ss is invalid. Received: ", tag));
                }
                case  8:{
                    if ("layout/dialogslib_notification_permission_0".equals(tag)) {
                        return new NotificationPermissionBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_notification_permission is invalid. Received: ", tag));
                }
                case  9:{
                    if ("layout/dialogslib_play_detect_0".equals(tag)) {
                        return new PlayDetectBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_play_detect is invalid. Received: ", tag));
                }
                case  10:{
                    if ("layout/dialogslib_rate_0".equals(tag)) {
                        return new RateDialogBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialogslib_rate is invalid. Received: ", tag));
                }
                case  11:{
                    if ("layout/dialog_promote_feature_full_0".equals(tag)) {
                        // Unlike cases 1 to 10, case 11 builds a binding class imported from this
                        // library's own databinding package.
                        return new DialogPromoteFeatureFullBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for dialog_promote_feature_full is invalid. Received: ", tag));
                }
            }
        }
        // Reached for layout ids that are not in the table, and also for any case number that has
        // no case above.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array returns null here, before views[0] is read below.
        if(views.length == 0) {
            return null;
        }
        // For a known layout, only the first view's tag is checked, and a missing tag throws a
        // RuntimeException; unknown layouts skip the check.
        if(layoutIds.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        return null;
    }
}
