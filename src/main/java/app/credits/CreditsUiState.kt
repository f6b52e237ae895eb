package app.credits

import com.brilavio.shortx.domain.model.User

/** The signed-in user as the screens show it (credits, photo); loading and error while it loads. */
data class CreditsUiState(
    val isLoading: Boolean = false,
    val user: User? = null,
    val error: String? = null,
)
