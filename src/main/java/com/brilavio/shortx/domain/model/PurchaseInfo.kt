/*
 * Holds the fields of one purchase, from order and product ids to token, state, quantity and
 * acknowledgement.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep

@Keep
data class PurchaseInfo(
    val orderId: String,
    val packageName: String,
    val productId: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String,
    val quantity: Int,
    val acknowledged: Boolean,
)
