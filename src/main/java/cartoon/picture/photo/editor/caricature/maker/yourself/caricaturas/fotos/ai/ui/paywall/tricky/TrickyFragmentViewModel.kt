/*
 * Declares an injectable ViewModel that holds no state and no methods.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.tricky

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class TrickyFragmentViewModel @Inject constructor(

) : ViewModel()
