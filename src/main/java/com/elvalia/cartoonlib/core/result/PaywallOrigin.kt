/*
 * Three fixed values naming where a paywall request originates.
 */
package com.elvalia.cartoonlib.core.result

enum class PaywallOrigin {
    EditOpen,
    EditWatermark,
    EditToolbar,
}
