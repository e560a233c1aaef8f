/*
 * Items of an in-app verification flow: Loading first, then one Success holding the stored data or
 * one Failure.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

sealed class VerifyResult {
    object Loading : VerifyResult()
    data class Success(val data: InAppProductData) : VerifyResult()
    data class Failure(val error: Throwable) : VerifyResult()
}
