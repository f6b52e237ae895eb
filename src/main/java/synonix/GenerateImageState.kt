/*
 * Holds the loading flag, generated image URL and error text for one image request.
 */
package synonix

data class GenerateImageState(
    val isLoading: Boolean = false,
    val imageUrl : String? = null,
    val error: String? = null
)
