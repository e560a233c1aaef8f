/*
 * Turns a chosen share target plus optional editing details into one analytics event and sends it
 * through the given ItemEventLogger. logShareScreenClicked fixes the event name and delegates to
 * logShareEvent, which maps the ShareItem to a platform label, starts a bundle from it, adds the
 * details and logs the bundle under the event name.
 */
package app.share.event

import app.analytics.ItemEventLogger
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem

internal object ShareEventLogger {

    fun logShareEvent(
        eventProvider: ItemEventLogger,
        eventName: String,
        shareItem: ShareItem,
        data: ShareEventsData?,
    ) {
        // The when has no else branch, so a new ShareItem entry without a label here stops
        // compiling.
        val platform =
            when (shareItem) {
                ShareItem.FACEBOOK -> "Facebook"
                ShareItem.GENERAL -> "Other_Apps"
                ShareItem.INSTAGRAM -> "Instagram"
                ShareItem.WHATSAPP -> "WhatsApp"
                ShareItem.TELEGRAM -> "Telegram"
                ShareItem.SAVE -> "Save"
            }
        val bundle = EditArgs.createBundle("platform", platform)
        bundle.apply {
            // is_eraser_used is always written, as false when data or its flag is null, while the
            // other optional fields are left out when null.
            putBoolean("is_eraser_used", data?.isEraserUsed ?: false)
            data?.colorId?.let {
                putString("color_id", it)
            }
            data?.applyAmount?.let {
                putInt("apply_amount", it)
            }
            data?.isPhotoCropped?.let {
                putBoolean("is_photo_cropped", it)
            }
            data?.hasMiniImage?.let {
                putBoolean("has_mini_image", it)
            }
            // Added whenever data exists, e.g. width 1080 and height 1920 give "[1080:1920]".
            data?.let { putString("width_height", "[${data.width}:${data.height}]") }
        }
        eventProvider.logItemEvent(
            data = bundle,
            key = eventName,
        )

    }

    fun logShareScreenClicked(
        eventProvider: ItemEventLogger,
        shareItem: ShareItem,
        data: ShareEventsData?,
    ) {
        logShareEvent(
            eventProvider = eventProvider,
            eventName = "share_screen_share_clicked",
            shareItem = shareItem,
            data = data,
        )
    }
}
