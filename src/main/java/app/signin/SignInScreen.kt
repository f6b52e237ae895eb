/*
 * Builds the sign-in screen. SignInScreen hands the state, the animation and the click callback to
 * a scaffold, which supplies padding and insets to the content. GoogleSignInButton is a full-width
 * padded button whose content is ButtonRowContent. PrivacyPolicy shows a one-line consent notice
 * with styled link text and opens a URL when tapped.
 */
package app.signin

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.ui.theme.AppScaffold as ScreenContent
import app.ui.theme.ButtonContainerColor
import app.ui.theme.LinkTextColor
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun SignInScreen(
    signInState: SignInState,
    onSignInClick: () -> Any?,
) {
    // Animation shown on the sign-in screen, loaded from a raw resource
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
    // SignInScreenContent returns a function, which is then called with the scaffold's padding and
    // insets.
    ScreenContent { paddingValues, insets ->
        SignInScreenContent(signInState, composition, onSignInClick)(paddingValues, insets)
    }
}

@Composable
fun GoogleSignInButton(onSignInClick: () -> Unit) {
    Button(
        onClick = onSignInClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ButtonContainerColor),
        content = ButtonRowContent
    )
}

@Composable
fun PrivacyPolicy() {
    // The context is captured here so the click handler below can start an activity.
    val context = LocalContext.current

    // Create annotated text with a link
    val text = buildAnnotatedString {
        append("By continuing, you agree to our ")
        // Only these words get the underline and link color; the rest of the sentence keeps the
        // default style.
        withStyle(SpanStyle(color = LinkTextColor, textDecoration = TextDecoration.Underline)) {
            append("Privacy Policy")
        }
        append(".")
    }

    // The clickable modifier covers the whole Text, so a tap anywhere on the sentence, not only on
    // the underlined words, opens the policy.
    Text(
        text = text,
        style = MaterialTheme.typography.bodyMedium,

        modifier = Modifier.fillMaxWidth()
            .clickable {
                var privacyUrl = "https://privacy.example/"
                val intent = Intent(Intent.ACTION_VIEW, privacyUrl.toUri())
                // Asks the system for an app that can show the URL with ACTION_VIEW; if none
                // exists, startActivity throws ActivityNotFoundException.
                context.startActivity(intent)
            }
            .padding(8.dp),
        color = LinkTextColor,
        textAlign = TextAlign.Center
    )
}
