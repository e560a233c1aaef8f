/*
 * Three states with no attached data: LOADING, SUCCESS and ERROR.
 */
package com.elvalia.android_core.data

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
