package app.generatevideo.ui

import com.brilavio.shortx.domain.model.CostEstimation

/**
 * A null costEstimation makes the top bar show 0s and 0 credits.
 */
data class CostEstimationState (
    val isLoading: Boolean = false,
    val costEstimation: CostEstimation? = null,
    val error: String? = null,
) {
    /** The view model's Java bodies build it so: null for a value left at its default ([mask]). */
    constructor(isLoading: Boolean, costEstimation: CostEstimation?, error: String?, mask: Int) :
        this(isLoading, costEstimation, error)
}
