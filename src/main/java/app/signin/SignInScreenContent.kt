/*
 * Draws the sign-in screen from the given SignInState. While loading, it shows a looping Lottie
 * spinner; otherwise it shows a logo, a description and a Google sign-in button, centered in the
 * space above a privacy policy footer. The class holds the state, the composition result and the
 * click callback, and Compose calls invoke with the scaffold's padding.
 */
package app.signin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.E0_2
import com.brilavio.shortx.R
import app.ui.theme.AppColors
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import app.ui.theme.AppColors as ThemeColors

class SignInScreenContent(
    val state: SignInState,
    val uiState: LottieCompositionResult,
    val onSignInClick: () -> Any?
) {



    @Composable
    operator fun invoke(paddingValues: PaddingValues,insets: E0_2) {
        // Background and fillMaxSize come before the padding, so the background color also covers
        // the padded margin; putting the padding first would leave that margin uncolored.
        val backgroundModifier = Modifier
            .background(ThemeColors.background)
            .fillMaxSize()
        // Adds 16 dp to the scaffold's top and bottom padding, so a 24 dp top inset becomes 40 dp
        // and content keeps a margin clear of the bars.
        val topPadding = paddingValues.calculateTopPadding() + 16.dp
        val bottomPadding = paddingValues.calculateBottomPadding() + 16.dp
        val modifier = backgroundModifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = topPadding,
                bottom = bottomPadding
            )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // Only one of the spinner and the sign-in content is composed at a time, chosen by
            // state.isLoading on each recomposition.
            if (state.isLoading) {
                // show spinner centered on surface
                Box(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // uiState.value stays null until the composition has loaded, and then nothing
                    // is drawn; Int.MAX_VALUE iterations keep the animation repeating for as long
                    // as loading lasts.
                    LottieAnimation(
                        composition = uiState.value,
                        modifier = Modifier.size(48.dp),
                        iterations = Int.MAX_VALUE
                    )
                }
            } else {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // weight(1f) gives this column all the height left after PrivacyPolicy, which
                    // centers the logo, text and button there and pushes PrivacyPolicy to the
                    // bottom.
                    Column(
                        modifier = Modifier.fillMaxSize().weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.logo),
                            contentDescription = "App Logo",
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(75.dp)
                        )

                        Text(
                            text = stringResource(R.string.sign_in_description),
                            color = AppColors.descriptionText,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            textAlign = TextAlign.Center
                        )

                        // Keyed on onSignInClick, so a new action is made only when the callback
                        // changes, keeping the button's argument stable across recompositions.
                        val buttonRowContent = remember(onSignInClick) {
                            { onSignInClick(); Unit }
                        }
                        // The wrapped lambda drops the callback's Any? result and returns Unit, so
                        // it fits where a () -> Unit action is expected.
                        GoogleSignInButton(buttonRowContent)
                    }
                    PrivacyPolicy()

                }
            }
        }
    }
}
