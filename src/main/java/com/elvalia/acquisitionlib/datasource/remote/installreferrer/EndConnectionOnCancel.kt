/*
 * Ends the install referrer client's connection when invoked with a throwable, so it can serve as
 * a cancellation handler for a pending referrer request.
 */
package com.elvalia.acquisitionlib.datasource.remote.installreferrer

import com.android.installreferrer.api.InstallReferrerClient

internal class EndConnectionOnCancel(
    private val referrerClient: InstallReferrerClient
) : (Throwable) -> Unit {

    override fun invoke(cause: Throwable) {
        referrerClient.endConnection()
    }
}
