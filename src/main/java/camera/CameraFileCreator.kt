package camera

import android.content.Context

/**
 * Holds the context the gallery creates camera output files and their provider uris with.
 */
class CameraFileCreator(val context: Context)
