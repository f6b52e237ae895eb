package app.injection

import android.content.Context
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.startup.AppNavState
import app.startup.LaunchReviewFlowJob
import com.brilavio.shortx.MainActivity
import kotlinx.coroutines.launch

/**
 * Each index is a separate action for MainActivity. 0 returns a value from a lazily created
 * component, 1 requests notification permission, and any other index starts the review flow.
 */
class MainActivityCallback(
    @JvmField val activity: MainActivity,
    @JvmField val index: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (index) {
            0 -> {
                return run {
                    val context: Context = activity
                    // The class-level lock lets only one thread create the component. Later calls
                    // reuse the stored value. When applicationContext is null, the activity itself
                    // is used.
                    val component = synchronized(I6.b_2::class.java) {
                        if (I6.b_2.a == null) {
                            val factory = I6.f_2(
                                context.applicationContext ?: context, false
                            )
                            I6.b_2.a = S7.c_2(factory)
                        }
                        I6.b_2.a
                    }
                    (component!!.u as J6.c_2).x()
                }
            }

            1 -> {
                return run {
                    MainActivity.ZERO
                    val activity = activity
                    val sdkInt = Build.VERSION.SDK_INT
                    // Notification permission is requested at runtime only from API 33. Older
                    // versions return Unit without prompting.
                    if (sdkInt < 33) return@run (Unit)
                    // A result of 0 returns here, so no prompt is shown.
                    if (N.e_2.a(
                            activity, "android.permission.POST_NOTIFICATIONS"
                        ) == 0
                    ) return@run (Unit)
                    if (sdkInt < 33) return@run (Unit)
                    activity.launcher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }

            else -> {
                return run {
                    MainActivity.ZERO
                    val activity = activity
                    val appNavState = activity.viewModel.value as AppNavState
                    // Running in viewModelScope ties the job to AppNavState's lifetime, not the
                    // activity's. A configuration change does not cancel it.
                    appNavState.viewModelScope.launch(
                        block = LaunchReviewFlowJob(appNavState, activity, null),
                    )
                    Unit
                }
            }
        }
    }
}
