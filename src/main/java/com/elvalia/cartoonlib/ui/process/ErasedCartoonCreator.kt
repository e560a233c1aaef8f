package com.elvalia.cartoonlib.ui.process

import com.elvalia.cartoonlib.core.data.ToonAppData

/**
 * Makes the erased variant of a new cartoon from the eraser strokes kept in toonAppData
 * (createErasedBitmap).
 */
class ErasedCartoonCreator(val toonAppData: ToonAppData)
