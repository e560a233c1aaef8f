package com.elvalia.cartoonlib.ui.util;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab listener that does nothing; subclasses override the callbacks they need.
 */
public class EmptyTabLayoutListener implements TabLayout.OnTabSelectedListener {

  @Override
  public void onTabSelected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }
}
