/*
 * Turns a crop state and face-analysis data into a face_analysis_done analytics bundle that
 * reports the result, the union rectangle size, the rescaled original size and the face count.
 */
package app.brisavel

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import com.google.firebase.crashlytics.internal.AnalyticsLoggerHolder
import com.elvalia.facecroplib.CropState

object BrisaVelLogger {

    fun logBrisaVelDone(
        progressCustom: CropState,
        brisaVelDoneData: BrisaVelDoneData
    ) {
        // CropState subclasses not listed here are reported as unknown.
        val eventResultStr = when (progressCustom) {
            is CropState.FaceTooSmall -> "face_too_small"
            is CropState.FacesFound -> "successful"
            is CropState.NoFaces -> "no_face_found"
            is CropState.Failed -> "failed"
            else -> "unknown"
        }

        // When no union rectangle was found, the resolution is reported as failed.
        val unionRectResolution = brisaVelDoneData.unionRect?.run {
            "[${width()} : ${height()}]"
        } ?: "failed"

        // Multiplying by inSampleSize restores the size before downsampling; for example, a width
        // of 500 with a sample size of 4 is reported as 2000.
        val sampleSizedOriginalWidth =
            brisaVelDoneData.originalBitmapWidth * brisaVelDoneData.inSampleSize
        val sampleSizedOriginalHeight =
            brisaVelDoneData.originalBitmapHeight * brisaVelDoneData.inSampleSize

        // This checks the raw -1 defaults rather than the products, because -1 times a sample size
        // above 1 would no longer be -1.
        val bitmapWidthHeightSize = if (brisaVelDoneData.originalBitmapWidth != -1 &&
            brisaVelDoneData.originalBitmapHeight != -1
        ) {
            "[$sampleSizedOriginalWidth : $sampleSizedOriginalHeight]"
        } else {
            "failed"
        }

        val bundle = EditArgs.createBundle("result", eventResultStr).apply {
            putString("resolution", unionRectResolution)
            putString("width_height", bitmapWidthHeightSize)
            putInt("num_of_faces", brisaVelDoneData.numOfFaces)
        }

        // The event is only sent once an analytics logger has been set
        AnalyticsLoggerHolder.logger?.logEvent(bundle, "face_analysis_done")
    }

}
