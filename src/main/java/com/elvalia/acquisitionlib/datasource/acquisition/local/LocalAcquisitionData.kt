package com.elvalia.acquisitionlib.datasource.acquisition.local

import kotlinx.serialization.Serializable

/**
 * Attribution values from AppsFlyer's conversion data or the install referrer.
 */
@Serializable
data class LocalAcquisitionData(
    val afStatus: String? = null,
    val campaign: String? = null,
    val mediaSource: String? = null,
    val pwAd: String? = null,
    val adset: String? = null,
    val afAd: String? = null,
    val afSub1: String? = null,
    val afSub2: String? = null,
    val afSub3: String? = null,
    val afSub4: String? = null,
    val afSub5: String? = null,
    val sourceType: String? = null,
    val referrer: String? = null,
) {
    /**
     * The values under AppsFlyer's keys, absent ones left out.
     */
    fun toMap(): Map<String, String> = listOf(
        "af_status" to afStatus,
        "campaign" to campaign,
        "media_source" to mediaSource,
        "pw_id" to pwAd,
        "adset" to adset,
        "af_ad" to afAd,
        "af_sub1" to afSub1,
        "af_sub2" to afSub2,
        "af_sub3" to afSub3,
        "af_sub4" to afSub4,
        "af_sub5" to afSub5,
        "source_type" to sourceType,
        "referrer" to referrer,
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
