/*
 * Handles a newly picked photo for the edit screen. It blanks the edit view, marks face detection
 * as processing and points both view models' bundles at the new file. It then reloads the source
 * bitmap and clears cached and in-flight style results before re-requesting the current selection.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionNewFileSelectData

internal class MediaSelectionFragmentListener(private val fragment: ArtisanEditFragment) : (MediaSelectionNewFileSelectData) -> Unit {

    override fun invoke(selectData: MediaSelectionNewFileSelectData) {
        //set bitmap as null to binding
        fragment.binding.editView.run {
            animationPending = true
            sourceBitmap = null
            magicBitmap = null

            //call invalidate to be sourceBitmap null and magicBitmap set to null
            invalidate()
        }

        val faceDetection = fragment.run { artisanFaceDetection }
        // Face detection is set back to a processing state before the new image loads.
        faceDetection.resultState.value = ArtisanFaceDetection.FaceCountState.Processing(0)

        //load source bitmap and  current style
        fragment.getBitmapViewModel().run {
            // Copy keeps the other bundle fields; a null bundle stays null.
            editBundle = editBundle?.copy(originalBitmapFilePath = selectData.originalFilePath)
            loadArtisanEditFragmentViewState()
        }

        // Updated too, so onSaveInstanceState saves the new path.
        fragment.editViewModel?.let { viewModel ->
            viewModel.fragmentBundle =
                viewModel.fragmentBundle.copy(originalBitmapFilePath = selectData.originalFilePath)
        }

        //new bitmap loaded please load new magics
        fragment.editViewModel?.apply {
            selectedStyleId = ""

            // reset cached magic results and the downloader state
            val fileCache = magicRepository.fileCache
            // The new version is what onSaveInstanceState later stores as the cache prefix.
            fileCache.version = System.currentTimeMillis()
            fileCache.entries.clear()
            val downloaderClient = magicRepository.remoteDataSource.client
            downloaderClient.call = null
            downloaderClient.retryCount = 0
            downloaderClient.bitmap = null

            // Nulls each item's result so results from the old photo are dropped.
            getCurrentItems().forEach { item -> item.magicBitmapResponse = null }
            selectionChangeLive.value?.run {
                // With no selection (-1) or an index out of range, getOrNull yields null and
                // nothing is reselected.
                val currSelectedViewState = itemList.getOrNull(currIndex) ?: return@run
                selectStyle(currIndex, currSelectedViewState)
            }
        }
    }
}
