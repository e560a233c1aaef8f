/*
 * Lists the three button states that EraserInfoView reports through onClick and styles itself by.
 */
package com.elvalia.cartoonlib.ui.eraser.view.infoview

enum class InfoButtonState {
    GotIt,
    ShowTip,
    HideTip
}
