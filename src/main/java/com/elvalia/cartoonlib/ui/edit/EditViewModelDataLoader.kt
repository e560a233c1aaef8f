/*
 * Factory building a DataLoader from the given application context.
 */
package com.elvalia.cartoonlib.ui.edit

import android.content.Context
import com.elvalia.cartoonlib.ui.edit.japper.DataLoader

internal fun createDataLoader(appContext: Context): DataLoader {
    return DataLoader(appContext)
}
