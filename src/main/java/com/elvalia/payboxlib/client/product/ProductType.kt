package com.elvalia.payboxlib.client.product

/**
 * The product types.
 */
enum class ProductType {
    /**
     * Each entry goes through ProductTypeMapper before any billing query.
     */
    IN_APP,
    SUBSCRIPTION,
}
