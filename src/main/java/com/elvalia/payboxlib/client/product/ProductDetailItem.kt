package com.elvalia.payboxlib.client.product

/**
 * Class that contains raw product details item data
 * @param productId raw product ID
 * @param productType raw product type which is defined by PayBox
 * @param productDescription raw product description
 * @param productTitle raw product title
 * @param productName raw product name
 * @param priceAmountMicros raw product price amount micro data
 * @param priceAmount raw product price amount data
 * @param priceCurrency raw product price currency
 * @param productFormattedPrice raw product formatted price text
 * @param freeTrialDays raw product free trial days
 * @param subscriptionPeriod raw subscription period
 * @param productRawData raw product data, either product details or SKU details
 *
 * @see ProductType
 * @see ProductWrapper
 * */
data class ProductDetailItem(
    val productId: String,
    val productType: ProductType,
    val productDescription: String,
    val productTitle: String,
    val productName: String,
    val priceAmountMicros: Long,
    val priceAmount: Double?,
    val priceCurrency: String,
    val productFormattedPrice: String,
    val freeTrialDays: Int,
    val productRawData: ProductWrapper,
    val subscriptionPeriod: SubscriptionPeriod?
)
