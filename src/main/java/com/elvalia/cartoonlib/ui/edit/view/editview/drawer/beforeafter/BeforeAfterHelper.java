/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter;

public final class BeforeAfterHelper {}
