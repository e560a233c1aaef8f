/*
 * Wraps the share screen's save outcome; a null resource means no outcome is posted.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.artisan

import resource.Resource
import app.saver.BitmapSaveResult

data class ArtisanShareFragmentSaveViewState(val saveResultResource: Resource<BitmapSaveResult>?)
