/*
 * Renders the feedback screen. It loads a Lottie animation from a raw resource, keeps the typed
 * text in remembered state, and passes both, with the navigation controller, feedback state and
 * send action, to FeedbackRouteLambda. The lambda that call returns is then invoked with the
 * scaffold's paddings and insets. A separate top bar shows a one-line title and a close icon that
 * calls the back action when tapped.
 */
package feedback

import actions.SendFeedbackAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R
import navigation.BackAction
import app.ui.theme.AppScaffold
import app.ui.theme.IconColor
import app.ui.theme.TextColor

@Composable
fun FeedbackScreen(navController: NavController, feedbackState: FeedbackState, sendFeedbackAction: SendFeedbackAction?) {
    val resourceIconId = LottieCompositionSpec.RawRes(R.raw.animation_feedback)
    val composition = rememberLottieComposition(resourceIconId)
    // Remembered so the typed text survives recomposition; it starts empty and is handed to the
    // route content as a mutable holder it can update.
    val text = remember { mutableStateOf("") }
    // The route lambda is built on each pass of the scaffold content and called at once with that
    // pass's paddings and insets.
    AppScaffold { paddings, insets ->
        FeedbackRouteLambda(sendFeedbackAction, navController, text, feedbackState, composition, 0)(paddings, insets)
    }
}

@Composable
fun TopBar(backAction: BackAction) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title takes all remaining width through weight and is cut with an ellipsis at
            // one line, so the close icon always keeps its place.
            Text(
                text = stringResource(2131951797),
                modifier = Modifier.weight(1f),
                color = TextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.width(16.dp))
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Navigate Back",
                modifier = Modifier
                    .clickable { backAction.navigateBack() }
                    .size(32.dp),
                tint = IconColor
            )
        }
    }
}
