/*
 * Five named states: NONE, SUCCESS, two zoom hints and a missing-face case.
 */
package com.elvalia.facecroplib

enum class Conditions {
    NONE,
    SUCCESS,
    ZOOM_OUT_MORE,
    ZOOM_IN_MORE,
    NOT_CONTAINS_FACE;
}
