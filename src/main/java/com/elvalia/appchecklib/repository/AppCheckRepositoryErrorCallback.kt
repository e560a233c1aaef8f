package com.elvalia.appchecklib.repository

internal object AppCheckRepositoryErrorCallback : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // For empty callback
    }
}
