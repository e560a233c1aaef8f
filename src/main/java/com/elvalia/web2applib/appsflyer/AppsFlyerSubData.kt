package com.elvalia.web2applib.appsflyer

/**
 * The web campaign's click id (AppsFlyer's af_sub1) and the media source of the install.
 */
data class AppsFlyerSubData(val clickId: String, val mediaSource: String?)
