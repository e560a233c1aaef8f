/*
 * Input for one stylization request: the crop image path, the style, whether the pro variant may
 * be asked for, and the subscription state.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.data.magic

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

data class MagicBitmapRequest(
    val cropPath: String?,
    val styleId: String,
    val proStyleRequestAllowed: Boolean,
    val purchasedSubscription: SubscriptionData?
)
