/*
 * Starts the fragment's image crop each time the attached view is clicked.
 */
package com.elvalia.facecroplib

import android.view.View

class FaceCropClickListener(private val fragment: FaceCropFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        this.fragment.cropImage()
    }
}
