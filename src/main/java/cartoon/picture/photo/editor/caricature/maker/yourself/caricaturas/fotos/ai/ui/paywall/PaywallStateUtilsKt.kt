/*
 * Extension helpers that read a QueryState. Both return their default, null or false, unless the
 * state is Loaded, and then look only at the type of queryResult.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall

import store.result.QueryState
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductDetailItem

fun QueryState.toProductList(): List<ProductDetailItem>? {
    if (this is QueryState.Loaded) {
        val loadedSku = queryResult
        if (loadedSku is Product.Failure) {
            val productList = loadedSku.itemViewState.items
            // An empty item list becomes null, so callers test a single value for "no products".
            return if (productList.isNotEmpty()) productList else null
        }
    }
    return null
}


fun QueryState.isFailed(): Boolean {
    if (this is QueryState.Loaded) {
        val loadedSku = queryResult
        // Only a loaded Product.Subscription result gives true; every other state, including
        // Loading and null results, gives false.
        if (loadedSku is Product.Subscription) {
            return true
        }
    }
    return false
}
