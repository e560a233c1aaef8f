/*
 * Resolves the two face-crop layouts to their generated binding classes for the data binding
 * runtime. getDataBinder maps the layout id through a static table to a case number. It then
 * requires the root view's tag to equal the expected string and constructs FaceCropActivityBinding
 * or TiledProgressBinding, and any other layout gives null. collectDependencies registers the
 * base-adapters mapper alongside this one.
 */
package com.elvalia.facecroplib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.MessageFormatter;

import app.facecrop.binding.FaceCropActivityBinding;
import app.facecrop.binding.TiledProgressBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Values 1 and 2 are the case numbers in getDataBinder. 0 is reserved because
     * SparseIntArray.get returns it for a missing key.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.fragment_face_crop, 1);
        layoutIds.put(R.layout.fragment_processing_bottom_sheet, 2);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // fragment_face_crop gives 1 and fragment_processing_bottom_sheet gives 2. An id outside
        // the table gives 0, and the method then returns null without reading the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only an exact tag match builds a binding. A wrong tag throws
            // IllegalArgumentException whose message carries the tag received, and a null tag has
            // already been rejected above with a RuntimeException.
            switch(localizedLayoutId) {
                case  1:{
                    if ("layout/fragment_face_crop_0".equals(tag)) {
                        return new FaceCropActivityBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for fragment_face_crop is invalid. Received: ", tag));
                }
                case  2:{
                    if ("layout/fragment_processing_bottom_sheet_0".equals(tag)) {
                        return new TiledProgressBinding(view);
                    }
                    throw new IllegalArgumentException(MessageFormatter.createExceptionMessage("The tag for fragment_processing_bottom_sheet is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards the views[0] read below, so an empty array yields null. For a known layout, a
        // missing tag on the first view still throws.
        if(views.length == 0) {
            return null;
        }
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
