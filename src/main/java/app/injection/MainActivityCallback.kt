/*
 * Wraps three MainActivity actions as one no-argument function, chosen by the index fixed at
 * construction, so MainActivityContent can pass indices 1 and 2 as plain lambdas; index 2 reaches
 * the else branch. Each call runs its branch again: index 0 builds and returns an update manager,
 * index 1 may start a permission request, and any other index starts a coroutine, the last two
 * returning Unit.
 */
package app.injection

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.startup.AppNavState
import app.startup.LaunchReviewFlowJob
import com.brilavio.shortx.MainActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import kotlinx.coroutines.launch

/**
 * Each index is a separate action for MainActivity. 0 creates the in-app update manager (a fake one
 * where the Play Store is not installed), 1 requests notification permission, and any other index
 * starts the review flow.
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
                    // When applicationContext is null, the activity itself is used.
                    val hasStore = try {
                        // getPackageInfo throws NameNotFoundException for an absent package
                        // instead of returning, so the catch below is what yields false and
                        // selects FakeAppUpdateManager.
                        context.packageManager.getPackageInfo("com.android.vending", 0) != null
                    } catch (e: PackageManager.NameNotFoundException) {
                        false
                    }
                    if (hasStore) AppUpdateManagerFactory.create(context.applicationContext ?: context)
                    else FakeAppUpdateManager(context.applicationContext ?: context)
                }
            }

            1 -> {
                return run {
                    val activity = activity
                    val sdkInt = Build.VERSION.SDK_INT
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // devices return Unit without asking.
                    if (sdkInt < 33) return@run (Unit)
                    // A result of 0 means granted, so a permission already held is never requested
                    // again.
                    if (ContextCompat.checkSelfPermission(
                            activity, "android.permission.POST_NOTIFICATIONS"
                        ) == 0
                    ) return@run (Unit)
                    if (sdkInt < 33) return@run (Unit)
                    activity.launcher.launch("android.permission.POST_NOTIFICATIONS")
                }
            }

            else -> {
                return run {
                    val activity = activity
                    val appNavState = activity.viewModel as AppNavState
                    // The review flow runs in the view model's scope, so invoke returns Unit at
                    // once and the job ends if that scope is cancelled.
                    appNavState.viewModelScope.launch {
                        LaunchReviewFlowJob(appNavState, activity)()
                    }
                    Unit
                }
            }
        }
    }
}
