/*
 * Product query outcome: either still loading or holding the loaded product.
 */
package store.result

import com.elvalia.payboxlib.client.product.Product

sealed class QueryState {
    data class Loaded(val queryResult: Product) : QueryState()
    object Loading : QueryState()
}
