/*
 * Asks the Play Install Referrer service once for the install referrer and turns it into an
 * AcquisitionResult. The suspending call opens a client connection and then waits. The listener's
 * setup callback classifies the referrer, ends the connection and resumes the coroutine. If the
 * caller cancels first, the cancellation handler ends the connection instead. Classification
 * yields CAMPAIGN or ORGANIC, and a private extension maps that type to LocalAcquisitionData.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.elvalia.acquisitionlib.AcquisitionConfig
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.LocalAcquisitionData
import com.elvalia.acquisitionlib.datasource.acquisition.remote.AcquisitionResult
import kotlinx.coroutines.suspendCancellableCoroutine

class InstallReferrerAcquisitionDataSource(
  appContext: Context,
  referrerTool: AcquisitionConfig.ReferrerTool
) {

  private val context = appContext

  /**
   * The result comes only from the setup callback, so the caller stays suspended until the
   * listener resumes it or the coroutine is cancelled.
   */
  suspend fun loadInstallReferrerInternally(): AcquisitionResult {
    return suspendCancellableCoroutine { continuation ->

      val referrerClient = InstallReferrerClient.newBuilder(context).build()

      val referrerListener = object : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
          when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
              // Reading the referrer can throw even after an OK code; any Throwable becomes null,
              // which is then classified as ORGANIC.
              val result: String? = try {
                referrerClient.installReferrer.installReferrer
              } catch (e: Throwable) {
                null
              }

              // Both substrings must appear: a referrer holding "nonce" and "data" gives CAMPAIGN,
              // while one holding only "data" gives ORGANIC.
              val type = if (result != null && result.contains("nonce") && result.contains("data")) {
                AcquisitionType.CAMPAIGN
              } else if (result == null || result.contains("organic")) {
                AcquisitionType.ORGANIC
              } else {
                AcquisitionType.ORGANIC
              }

              // Checking isActive avoids resuming after cancellation, when the cancellation
              // handler has already ended the connection.
              if (continuation.isActive) {
                referrerClient.endConnection()
                continuation.resume(
                  AcquisitionResult(
                    type = type,
                    data = type.toLocalAcquisitionData(),
                  )
                ) {
                  //on cancel nothing
                }
              }
            }
            else -> {

              // Any response code other than OK is treated as ORGANIC, with null source type and
              // referrer.
              if (continuation.isActive) {
                referrerClient.endConnection()
                val type = AcquisitionType.ORGANIC
                continuation.resume(
                  AcquisitionResult(
                    type = type,
                    data = type.toLocalAcquisitionData(),
                  )
                ) {
                  //on cancel nothing
                }
              }
            }
          }
        }

        override fun onInstallReferrerServiceDisconnected() {
          // Ignored; no retry.
        }
      }

      // Binding is asynchronous; the outcome arrives later through the listener.
      referrerClient.startConnection(referrerListener)

      // Closes the client if the caller cancels before the setup callback resumes the coroutine.
      continuation.invokeOnCancellation {
        referrerClient.endConnection()
      }
    }
  }

  /**
   * Only CAMPAIGN sets a source type and referrer label; ORGANIC leaves both fields null.
   */
  private fun AcquisitionType.toLocalAcquisitionData() = LocalAcquisitionData(
    sourceType = if (this == AcquisitionType.CAMPAIGN) "Non-organic" else null,
    referrer = if (this == AcquisitionType.CAMPAIGN) "facebook_referrer" else null
  )
}
