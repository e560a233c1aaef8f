package com.elvalia.cartoonlib.ui.util;

import com.google.android.material.tabs.TabLayout;

/**
 * Both callbacks are empty and final, so subclasses cannot add behaviour to them.
 */
public class EmptyTabLayoutListener implements TabLayout.d_2 {

  @Override
  public final void a() {

  }

  @Override
  public final void c() {

  }
}
