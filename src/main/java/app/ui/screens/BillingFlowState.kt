package app.ui.screens

import B0.s_2

/**
 * defaults describe an idle flow with nothing loading, no success and no error.
 */
data class BillingFlowState(
    val loading: Boolean = false,
    val success: s_2? = null,
    val error: s_2? = null
)
