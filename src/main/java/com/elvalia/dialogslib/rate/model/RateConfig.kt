package com.elvalia.dialogslib.rate.model

/**
 * RateDialogHelper reads a null showPercentage as 100.
 */
data class RateConfig(
    val showPercentage: Long? = 100
) {
}
