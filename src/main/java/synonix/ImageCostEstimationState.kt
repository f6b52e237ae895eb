/*
 * Holds the loading flag, the fetched cost estimate and any error text for an image cost request.
 */
package synonix

import com.brilavio.shortx.domain.model.ImageCostEstimation

data class ImageCostEstimationState(
    val isLoading: Boolean = false,
    val imageCostEstimation: ImageCostEstimation? = null,
    val error: String? = null
)
