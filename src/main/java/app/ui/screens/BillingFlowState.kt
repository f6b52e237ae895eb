/*
 * Holds a billing flow's loading flag plus optional success and error events.
 */
package app.ui.screens

import app.billing.BillingEvent

data class BillingFlowState(
    val loading: Boolean = false,
    val success: BillingEvent? = null,
    val error: BillingEvent? = null
)
