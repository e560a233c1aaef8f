/*
 * Asks the shared billing instance to re-establish its client connection.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance

internal suspend fun reconnect() {
    PayBoxInstance.reconnect()
}
