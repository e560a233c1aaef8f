package com.elvalia.payboxlib.client.product

/**
 * The products a query found.
 */
data class IconItemViewState(val items: List<ProductDetailItem>)
