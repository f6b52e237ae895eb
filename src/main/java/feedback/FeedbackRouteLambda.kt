/*
 * Draws one of two screens from a single class whose constructor fields are read as different
 * types depending on caseIndex. In case 0, the first invoke argument supplies the scaffold
 * padding. Also in case 0, handler is the submit callback, primaryState holds the editable text,
 * payload is the FeedbackState and secondaryState is the Lottie composition result. In any other
 * case, handler is read as an AuthViewModel, navController as a NavHostController and payload as a
 * Context. Every cast is unchecked, so the caller must pair each caseIndex with matching field
 * types, or composition throws a ClassCastException.
 */
package feedback

import actions.ContextAction
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import auth.AuthViewModel
import auth.state.AuthState
import auth.state.SignInState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.brilavio.shortx.R
import app.shared.components.KeyboardResponsiveBox
import app.navigation.AuthStateEffect
import app.navigation.SignInStateEffect
import app.navigation.ViewModelLaunchAction
import profile.ProfileScreen
import profile.ReviewRequest
import theme.AppColors

/**
 * Shared body of two composable lambdas: [caseIndex] 0 renders the feedback form
 * inside the scaffold, any other value renders the profile destination.
 */
class FeedbackRouteLambda(
    private val handler: Any?,
    private val navController: NavController,
    private val primaryState: State<*>,
    private val payload: Any?,
    private val secondaryState: State<*>,
    val caseIndex: Int,
) {
    /**
     * Compose invokes this with the lambda's arguments. Only case 0 reads p1, which must be the
     * PaddingValues handed down by the enclosing scaffold.
     */
    @Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            0 -> {
                // The scaffold insets are added to the fixed 16dp margin so the content clears the
                // bars. For example, a 64dp top inset gives 80dp of top padding.
                val paddings = p1 as PaddingValues
                @Suppress("UNCHECKED_CAST")
                val onSubmit = handler as (String) -> Unit
                @Suppress("UNCHECKED_CAST")
                val feedbackText = primaryState as MutableState<String>
                val uiState = payload as FeedbackState
                val composition = secondaryState as LottieCompositionResult
                KeyboardResponsiveBox {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = 16.dp,
                                top = 16.dp + paddings.calculateTopPadding(),
                                end = 16.dp,
                                bottom = 16.dp + paddings.calculateBottomPadding(),
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The top bar's callback pops the back stack, so leaving discards whatever
                        // was typed.
                        TopBar { navController.popBackStack() }
                        Spacer(modifier = Modifier.height(16.dp))
                        // The field is bound to the MutableState, so each keystroke writes the new
                        // text back and the recomposition feeds it in as value. Without that
                        // write, the field would never change. weight(1f) gives it the Column
                        // height left over after the top bar, spacer and button. The trailing
                        // padding(16.dp) insets the text inside the panel outline.
                        BasicTextField(
                            value = feedbackText.value,
                            onValueChange = { feedbackText.value = it },
                            modifier = panelModifier(
                                16.dp,
                                Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .padding(top = 16.dp),
                                AppColors.PanelOutline,
                            ).padding(16.dp),
                            textStyle = MaterialTheme.typography.bodyMedium.copy(color = AppColors.MetaText),
                            cursorBrush = Brush.verticalGradient(
                                listOf(
                                    AppColors.MetaText,
                                    AppColors.MetaText,
                                ),
                            ),
                            decorationBox = { innerTextField -> innerTextField() },
                        )
                        // The callback reads feedbackText at tap time, so it submits whatever text
                        // is shown at that moment.
                        TextButton(
                            onClick = { onSubmit(feedbackText.value) },
                            modifier = panelModifier(
                                16.dp,
                                Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp),
                                AppColors.PanelOutline,
                            ),
                        ) {
                            // While the state reports loading, the label is swapped for a 24dp
                            // animation that repeats Int.MAX_VALUE iterations.
                            if (uiState.isLoading) {
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // composition.value stays null until the Lottie file has
                                    // loaded, and LottieAnimation draws nothing until then.
                                    LottieAnimation(
                                        composition = composition.value,
                                        modifier = Modifier.size(24.dp),
                                        iterations = Int.MAX_VALUE,
                                    )
                                }
                            } else {
                                Text(
                                    text = stringResource(R.string.r_c_feedback_submit),
                                    color = AppColors.MetaText,
                                    style = MaterialTheme.typography.labelMedium,
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // hiltViewModel resolves the instance from the nearest ViewModelStoreOwner, so it
                // lives as long as that owner rather than this composition.
                val viewModel: ReviewRequest = hiltViewModel()
                val authViewModel = handler as AuthViewModel
                // collectAsStateWithLifecycle only collects while the lifecycle is at least
                // STARTED, so the value shown may lag while the screen is in the background.
                val uiState = authViewModel.userState.collectAsStateWithLifecycle()
                val host = navController as NavHostController
                val context = payload as Context

                // Keyed on the current auth state value, so each new value cancels the running
                // block and starts AuthStateEffect again with the same arguments.
                LaunchedEffect(
                    primaryState.value,
                    block = { AuthStateEffect(authViewModel, context, primaryState, host) },
                )
                // Keyed independently of the auth effect, so a sign-in state change restarts only
                // SignInStateEffect.
                LaunchedEffect(
                    secondaryState.value,
                    block = { SignInStateEffect(authViewModel, context, secondaryState, host) },
                )

                // The two state values are cast at this point. If either holds a type other than
                // AuthState or SignInState, the cast throws here rather than inside ProfileScreen.
                ProfileScreen(
                    host,
                    uiState.value,
                    primaryState.value as AuthState,
                    secondaryState.value as SignInState,
                    ContextAction(4, viewModel, context),
                    ViewModelLaunchAction(authViewModel, 0),
                    ViewModelLaunchAction(authViewModel, 1),
                )
            }
        }
    }
}
