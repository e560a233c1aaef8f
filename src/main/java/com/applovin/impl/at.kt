package com.applovin.impl

/**
 * The campaign-info adapter handed to AppCheck: when present, a campaign install is never taken
 * for a reviewer.
 */
class at(val kind: Int)
