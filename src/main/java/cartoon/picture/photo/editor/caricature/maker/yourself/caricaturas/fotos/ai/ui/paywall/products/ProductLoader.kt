/*
 * Picks subscription product IDs, with the weekly one depending on the user's country, and asks
 * the billing library for those products. loadProducts first refreshes the two ID fields through
 * loadProductIDsInternally and then builds one subscription query per ID, so the fields change on
 * every call and are shared by all users of this singleton.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.products

import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

@Singleton
class ProductLoader @Inject constructor() {

    /**
     * Defaults that hold until loadProductIDsInternally runs and overwrites both fields.
     */
    var weeklyProductId = "weekly799"
    var yearlyProductId = "yearly3999"

    suspend fun loadProductIDsInternally() {
        // Wait up to 5 seconds for app check data that carries a country
        val appCheckData = withTimeoutOrNull(5000L) {
            AppCheck.appCheckDataFlow().first { appCheckData ->
                appCheckData.country != null
            }
        }

        // Countries in CountryCodes.countryCodes get weekly999; others get weekly799, including
        // when the five-second wait times out and appCheckData is null.
        weeklyProductId = if (appCheckData?.country in CountryCodes.countryCodes) {
            "weekly999"
        } else {
            "weekly799"
        }

        yearlyProductId = "yearly3999"
    }

    suspend fun loadProducts(): Product {
        loadProductIDsInternally()

        val products = arrayListOf<ProductQuery>()

        products.add(
            ProductQuery(
                productId = weeklyProductId,
                productType = ProductType.SUBSCRIPTION
            )
        )
        products.add(
            ProductQuery(
                productId = yearlyProductId,
                productType = ProductType.SUBSCRIPTION,
            )
        )

        return PayBoxInstance.getProducts(products)
    }
}
