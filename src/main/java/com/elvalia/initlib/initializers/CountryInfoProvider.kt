/*
 * Acts as a function that returns a new PayBoxCountryInfoProvider on every call, with nothing
 * cached between calls.
 */
package com.elvalia.initlib.initializers

import com.elvalia.initlib.initializers.optional.paybox.PayBoxCountryInfoProvider

object CountryInfoProvider : () -> PayBoxCountryInfoProvider {
    override operator fun invoke(): PayBoxCountryInfoProvider {
        return PayBoxCountryInfoProvider()
    }
}
