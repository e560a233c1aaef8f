/*
 * Wraps a save status so the save outcome can be observed as state.
 */
package crop

import com.elvalia.croprectlib.data.SaveStatus

data class CroppedBitmapSaveViewState(val saveStatus: SaveStatus)
