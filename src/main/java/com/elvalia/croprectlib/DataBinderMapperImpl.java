/*
 * Turns a layout id and an inflated view into a binding for the crop-rectangle layout, and returns
 * three other mapper instances from a. LAYOUT_IDS converts an external layout id into a local
 * constant. b then checks the view's tag against the expected layout tag before it builds a
 * CropActivityBinding. c only checks that the first view carries a tag, and it always returns
 * null.
 */
package com.elvalia.croprectlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.k_2;

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.MessageFormatter;

import crop.databinding.CropActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.d_2 {

  /**
   * This must stay positive, because SparseIntArray.get returns 0 for ids it does not hold.
   */
  private static final int LAYOUT_FRAGMENTCROPRECT = 1;

  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(CropRectLayoutIds.fragment_crop_rect, LAYOUT_FRAGMENTCROPRECT);
  }

  @Override
  public final List<androidx.databinding.d_2> a() {
    ArrayList<androidx.databinding.d_2> result = new ArrayList<androidx.databinding.d_2>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final k_2 b(View view, int layoutId) {
    // An unknown id yields 0 and falls through to null, while fragment_crop_rect yields 1.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCROPRECT: {
          // The tag must match this exact string, and any other non-null tag throws instead of
          // returning null.
          if("layout/fragment_crop_rect_0".equals(tag)) {
            return new CropActivityBinding(view);
          }
          throw new java.lang.IllegalArgumentException(MessageFormatter.format("The tag for fragment_crop_rect is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final k_2 c(View[] views, int layoutId) {
    // Returning early on an empty array keeps views[0] from throwing an index exception.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
