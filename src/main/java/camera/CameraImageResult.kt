package camera

/**
 * Path of the photo the camera wrote; null once it has been used.
 */
data class CameraImageResult(val filePath: String?)
