/*
 * Dispatches one-argument callbacks on kind: handling a Play app update check, triggering haptic
 * feedback, testing a view's transition name, or launching an immediate update flow. Each branch
 * casts target and input to the types it expects, so a mismatched pair throws ClassCastException.
 */
package app.callbacks

import app.startup.AppNavState
import androidx.compose.ui.geometry.Offset
import androidx.core.view.ViewCompat
import android.view.View
import com.brilavio.shortx.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Lambda

// One-argument callback shared by many call sites; kind selects which body runs on target.
class ActionLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    // Any kind other than 5, 7 or 24 falls to the else branch, which starts the immediate update
    // flow.
    return when (kind) {
      // The nav state changes only when an update is available and immediate updates are allowed.
      5 -> { val info = input as AppUpdateInfo; if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) { if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) { val state = target as AppNavState; state.updateInfo = info; val available = true; val flow = state.updateAvailable as MutableStateFlow<Boolean>; flow.value = available } }; Unit }
      7 -> { (input as Offset); (target as View).performHapticFeedback(25); Unit }
      // Returns a Boolean for filtering map entries.
      24 -> { val entry = input as Map.Entry<*, *>; val names = target as Collection<Any?>; val value = entry.value as View; names.contains(ViewCompat.getTransitionName(value)) }
      else -> { val info = input as AppUpdateInfo; val activity = target as MainActivity; activity.appUpdateManager.startUpdateFlowForResult(info, activity.intentLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)); Unit }
    }
  }
}
