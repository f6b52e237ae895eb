package app.editvideo.ui

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.brilavio.shortx.domain.model.User
import app.credits.CreditsUiState as UserUiState
import kotlin.jvm.internal.Lambda
import app.viewmodel.AutomationViewModel

/**
 * One Function1 whose behaviour is picked by kind; its kinds that ran library internals (a grid's
 * item factory, animation frames) are not kept. The kind left opens a new video's details.
 */
class VideoScreenLambda(
    val state: Any?,
    val scope: Any?,
    val onChange: Any?,
    val view: Any?,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            else -> {
                // Nothing happens unless the user, its uuid and the premium placeholder id are all
                // non-null.
                val videoUuid = argument as String
                val user: User? = ((onChange as State<*>).value as UserUiState).user
                if (user != null) {
                    val uid = user.uuid
                    if (uid != null) {
                        val premiumPlaceholderId = (view as State<*>).value as String?
                        if (premiumPlaceholderId != null) {
                            val analyticsData = mapOf(
                                "viewed" to true,
                                "selected" to true,
                                "used" to true
                            )

                            (state as AutomationViewModel).launchAutomation(uid, premiumPlaceholderId, analyticsData)

                            // For videoUuid "abc" this gives
                            // "video_details_screen/abc/NO_THUMBNAIL/0". The status update is
                            // issued before navigating.
                            val route = "video_details_screen/$videoUuid/NO_THUMBNAIL/0"
                            (scope as NavHostController).navigate(route) { popUpTo("generate_video_screen") { inclusive = true } }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
