/*
 * Supplies a new RewardedAdHelper on each call instead of sharing one instance.
 */
package com.elvalia.cartoonlib.ui.edit

import ads.RewardedAdHelper

internal object RewardedAdHelperFactory : () -> RewardedAdHelper {
    override fun invoke(): RewardedAdHelper {
        return RewardedAdHelper()
    }
}
