/*
 * Turns the install referrer setup callback into an AcquisitionResult and hands it to a suspended
 * coroutine through the given continuation. When setup succeeds, the referrer string is read and
 * classified. Any other response code yields an organic result. Both paths end the client
 * connection before resuming, and they do so only while the continuation is still active, so a
 * cancelled or already resumed request is left untouched.
 */
package com.elvalia.acquisitionlib.datasource.remote.installreferrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.CancellableContinuation

/**
 * Implementation referrer listener for Install Referrer request.
 */
class ReferrerListener(
    val dataSource: InstallReferrerAcquisitionDataSource,
    val referrerClient: InstallReferrerClient,
    val continuation: CancellableContinuation<AcquisitionResult>
) : InstallReferrerStateListener {

    override fun onInstallReferrerSetupFinished(responseCode: Int) {

        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {

            // Reading the referrer can throw. Any failure becomes null, which the check below
            // classifies as organic.
            val response = try {
                referrerClient.installReferrer.installReferrer
            } catch (e: Throwable) {
                null
            }

            // This is a plain substring test. For example, a referrer containing both "nonce" and
            // "data" anywhere is CAMPAIGN, while one missing either word, or a null referrer, is
            // ORGANIC.
            val resultType =
                if (response != null && response.contains("nonce") && response.contains("data")) {
                    AcquisitionType.CAMPAIGN
                } else {
                    AcquisitionType.ORGANIC
                }

            val result = AcquisitionResult(resultType, dataSource.createDetails(resultType))

            if (continuation.isActive) {
                referrerClient.endConnection()
                continuation.resume(result) {}
            }

        } else {

            // A failed or unsupported setup is never an error for the caller; it still resumes
            // with an organic result.
            if (continuation.isActive) {
                referrerClient.endConnection()
                continuation.resume(AcquisitionResult(AcquisitionType.ORGANIC, dataSource.createDetails(AcquisitionType.ORGANIC))) {}
            }

        }
    }

    override fun onInstallReferrerServiceDisconnected() {

    }
}
