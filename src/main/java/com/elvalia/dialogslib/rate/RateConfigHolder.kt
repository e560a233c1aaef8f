package com.elvalia.dialogslib.rate

import com.elvalia.dialogslib.rate.model.RateConfig

/**
 * The rate dialog config, fetched from remote config once per process.
 */
class RateConfigHolder {
    var rateConfig: RateConfig? = null
}
