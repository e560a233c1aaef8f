/*
 * Info button states: shown, shown and auto-opened, or hidden.
 */
package com.elvalia.cartoonlib.ui.eraser.view.infoview

enum class InfoState {
    Visible, Open, Gone
}
