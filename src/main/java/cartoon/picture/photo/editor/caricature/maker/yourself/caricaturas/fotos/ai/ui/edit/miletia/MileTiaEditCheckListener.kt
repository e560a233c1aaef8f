/*
 * Connects a checkable button to the edit view, so that each change of the check turns the mini
 * image on or off.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.widget.CompoundButton

class MileTiaEditCheckListener(val fragment: MileTiaEditFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.binding.editView.setShowMiniImage(isChecked)
    }
}
