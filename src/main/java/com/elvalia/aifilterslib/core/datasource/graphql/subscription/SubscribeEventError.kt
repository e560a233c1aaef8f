package com.elvalia.aifilterslib.core.datasource.graphql.subscription

/**
 * An operation state that ended in an error event; errorCode is one of SubscribeEventErrorCode.
 */
sealed class SubscribeEventError {
    abstract val message: String?
    abstract val errorCode: Int

    data class Error(override val message: String?, override val errorCode: Int) : SubscribeEventError()
    data class ViolenceError(override val message: String?, override val errorCode: Int) : SubscribeEventError()
    data class NoFaceFoundError(override val message: String?, override val errorCode: Int) : SubscribeEventError()

    fun asFullMessage(): String = "message: $message, code: $errorCode"
}
