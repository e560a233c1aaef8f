package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blend

import android.content.Context
import app.drawer.DrawLayer
import com.elvalia.cartoonlib.ui.edit.view.editview.drawer.layer.LayerWithOrderDrawer

/**
 * A layered item whose cartoon is drawn with the item's colour soft-lit into it (the blended
 * cartoon comes with the download result).
 */
internal class BlendDrawer(
    context: Context,
    invalidator: DrawLayer
) : LayerWithOrderDrawer(context, invalidator)
