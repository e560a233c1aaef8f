package net.elvalia.analyticslib.eventbox

/**
 * Supplies the value in USD that pro success events carry.
 */
interface PriceProvider {
    fun getPrice(): Double?
}
