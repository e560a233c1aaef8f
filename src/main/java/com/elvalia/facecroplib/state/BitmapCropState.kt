/*
 * Lists the four statuses a bitmap crop can report: NONE, IN_PROGRESS, SUCCESS, ERROR.
 */
package com.elvalia.facecroplib.state

enum class BitmapCropState {
  NONE, IN_PROGRESS, SUCCESS, ERROR
}
