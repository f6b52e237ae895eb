/*
 * Shows a toast for the feedback outcome: the error text when there is one, otherwise a thanks
 * message, followed by popping the back stack once success is true.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.brilavio.shortx.R
import feedback.FeedbackState

internal fun ErrorToastEffect(
  context: Context,
  navController: NavHostController,
  feedbackState: State<FeedbackState>,
) {
    // Error takes precedence: when both are set, only the error toast shows and the screen is not
    // popped; a null success counts as not successful.
    if (feedbackState.value.error != null) {
      Toast.makeText(context, feedbackState.value.error, Toast.LENGTH_SHORT).show()
    } else if (feedbackState.value.success == true) {
      Toast.makeText(context, context.getString(R.string.video_feedback_thanks), Toast.LENGTH_SHORT).show()
      navController.popBackStack()
    }
  }
