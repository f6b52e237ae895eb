package app.state

import com.brilavio.shortx.domain.model.User

/** The signed-in user from the backend; the screens read it as their credits state. */
data class UserState(val isLoading: Boolean = false, val user: User? = null, val error: String? = null)
