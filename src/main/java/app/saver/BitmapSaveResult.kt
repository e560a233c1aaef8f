/*
 * Outcome of a save: the written file's path, which may be null.
 */
package app.saver

data class BitmapSaveResult(val filePath: String?)
