package com.elvalia.toonart.ui.purchase.reviewer;

/**
 * Hilt_ReviewerFragment casts a() to this type and calls inject at most once.
 */
public interface ReviewerFragmentInjector {
    void inject(ReviewerFragment fragment);
}
