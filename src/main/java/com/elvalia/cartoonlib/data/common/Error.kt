/*
 * Error states extend Throwable so they can be thrown or passed as causes. Several cases carry a
 * duration, and UnknownError adds an integer code.
 */
package com.elvalia.cartoonlib.data.common

/**
 * CartoonLib errors to represent error states.
 */
sealed class Error : Throwable() {

    data class PreProcessError(val reason: String) : Error()

    object NoInternetError : Error()

    data class Exception(val exception: java.lang.Exception) : Error()

    data class ServerBitmapNullError(val duration: Long) : Error()

    data class UnknownError(val duration: Long, val code: Int) : Error()

    data class WrongDateTimeError(val duration: Long) : Error()
}
