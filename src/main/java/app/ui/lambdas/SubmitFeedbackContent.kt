/*
 * Draws the app's send drawable as an icon labelled "Submit Feedback" when the shared instance is
 * called like a function inside composition.
 */
package app.ui.lambdas

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brilavio.shortx.R

class SubmitFeedbackContent {

    companion object {
        val instance = SubmitFeedbackContent()
    }

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_send),
            contentDescription = "Submit Feedback"
        )
    }
}
