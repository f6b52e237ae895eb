/*
 * Holds a loading flag, fetched products (empty by default) and an optional error message.
 */
package app.ui.screens

import com.android.billingclient.api.ProductDetails

data class ProductsState(
    val isLoading: Boolean = false,
    val products: List<ProductDetails> = emptyList(),
    val error: String? = null
)
