package app.generatevideo.ui

import com.brilavio.shortx.domain.model.CostEstimation

/**
 * A null costEstimation makes the top bar show 0s and 0 credits.
 */
data class CostEstimationState (
    val isLoading: Boolean = false,
    val costEstimation: CostEstimation? = null,
    val error: String? = null,
)
