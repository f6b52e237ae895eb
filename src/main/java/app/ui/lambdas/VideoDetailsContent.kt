/*
 * Renders the video details screen as a callable object. The constructor captures the screen
 * state, the title, an options flag and the click callbacks, and invoke draws them inside one
 * padded column. Invoke checks the states in a fixed order: delete progress first, then video
 * loading, then a load error, then the video's own status. Only a video with status 1 gets the
 * player and the two action buttons, and their clicks pass a lifecycle check before reaching the
 * captured callbacks. One Lottie composition is shared by every spinner and by both buttons'
 * content.
 */
package app.ui.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat as E0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.shared.components.RoundedRectangleProgressIndicator as ProgressBorder

import app.ui.theme.AccentColor
import app.ui.theme.ButtonBackgroundColor
import app.ui.theme.StatusTextColor

import app.automation.VideoState as VideoDetailsState
import app.ui.lambdas.DeleteVideoState as ProgressState
import app.ui.lambdas.ExportState as ActionState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.material3.TextButton

/**
 * Holds everything invoke reads. The only value invoke writes is showOptions, which the top bar
 * sets to true. From progressState and state, invoke reads only isLoading, error and video.
 */
class VideoDetailsContent(
    @JvmField val state: VideoDetailsState,
    @JvmField val onHeaderPrimaryAction: () -> Unit,
    @JvmField val onHeaderSecondaryAction: () -> Unit,
    @JvmField val progressState: ProgressState,
    @JvmField val title: String?,
    @JvmField val showOptions: MutableState<Boolean>,
    @JvmField val actionState: ActionState,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val onPrimaryButtonClick: () -> Unit,
    @JvmField val onSecondaryButtonClick: () -> Unit
) {

    /**
     * Every branch below sits inside the same Column, so the top bar and its spacer show in all
     * states.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues, insets: E0_2) {
        // The scaffold's top and bottom padding is added to a fixed 16dp margin, so a 24dp top
        // inset gives 40dp above the top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = paddingValues.calculateTopPadding() + 16.dp,
                    end = 16.dp,
                    bottom = paddingValues.calculateBottomPadding() + 16.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The composition is remembered, so the raw animation resource is reused across
            // recompositions. Its value goes to the looping spinners and to both button content
            // builders.
            val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))

            // The first callback only sets showOptions to true; closing the options is left to
            // whoever reads that state. The header callbacks are wrapped, so the field values are
            // invoked at click time.
            TopBar(
                state,
                { showOptions.value = true },
                { onHeaderPrimaryAction() },
                { onHeaderSecondaryAction() }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Delete progress is checked first, so its spinner and message replace everything
            // below the top bar, even when a video is loaded or an error is set.
            if (progressState.isLoading) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With Int.MAX_VALUE iterations the spinner keeps looping for as long as this
                    // branch stays on screen.
                    LottieAnimation(composition.value, Modifier.size(48.dp), iterations = Int.MAX_VALUE)
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(2131951715),
                        color = StatusTextColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else if (state.isLoading) {
                // This branch is reached only when no deletion is running. It reuses the same
                // spinner layout with a different message.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LottieAnimation(composition.value, Modifier.size(48.dp), iterations = Int.MAX_VALUE)
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(2131951965),
                        color = StatusTextColor,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else if (state.error != null) {
                // A non-null error wins over any video held in state, so no player or processing
                // view is drawn alongside it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(2131951648),
                        color = Color.Red,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else {
                val video = state.video
                val statusId = video?.statusId
                // Status 1 shows the player, status 3 the error message, anything else the processing view
                if (video == null || statusId != 1) {
                    // Status 3 reuses the red error text from the load-error branch. A null video
                    // gives a null statusId and so stays in the processing view.
                    if (statusId != 3) {
                        // The 0.5625 width-to-height ratio gives a portrait frame, for example
                        // 360dp wide by 640dp tall. The 16dp corner clip makes the animated
                        // background and the progress border follow the same outline.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .aspectRatio(0.5625f)
                                .clip(RoundedCornerShape(16.dp))
                        ) {
                            AnimatedBg()
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(16.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                LottieAnimation(composition.value, Modifier.size(48.dp), iterations = Int.MAX_VALUE)
                                Spacer(modifier = Modifier.height(8.dp))
                                // Falls back to a fixed label when the video is null or has no
                                // step text.
                                val processingStep = video?.processingStep ?: "Processing..."
                                Text(
                                    text = processingStep,
                                    color = StatusTextColor,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyLarge
                                )
                            }
                            // Drawn last, so the border sits above the background and the text.
                            // matchParentSize sizes it to the clipped box.
                            ProgressBorder(modifier = Modifier.matchParentSize(), strokeWidth = 2.dp)
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(2131951648),
                                color = Color.Red,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                } else {
                    // Weight 1 gives the player all the height left after the spacer and the
                    // button row. A missing title becomes an empty string.
                    VideoPlayer(
                        Modifier
                            .fillMaxWidth()
                            .weight(1.0f),
                        video.videoUrl,
                        title ?: ""
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    val horizontalArrangement = Arrangement.spacedBy(16.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = horizontalArrangement,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both buttons take weight 1, so with 16dp spacing a 328dp row gives each
                        // button 156dp.
                        val weightModifier = Modifier.weight(1.0f)
                        val backgroundColor = AccentColor

                        // Both buttons are disabled while actionState is InProgress, so no second
                        // action can be started until it leaves that state.
                        val playerAnimation = actionState !is ActionState.InProgress
                        TextButton(
                            {
                                // Clicks that arrive while the lifecycle is below RESUMED are
                                // dropped, not queued.
                                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                    onPrimaryButtonClick()
                                }
                            },
                            weightModifier.background(backgroundColor, RoundedCornerShape(16.dp)),
                            playerAnimation
                        ) {
                            // The primary button's content comes from a lambda object built from
                            // actionState and the shared composition, invoked with the button's
                            // RowScope.
                            TextButtonLambda(actionState, composition).invoke(this)
                        }

                        val detailsAnimation = actionState !is ActionState.InProgress
                        // The secondary button uses the plain button background with an accent
                        // outline. It keeps the same enabled rule and lifecycle guard as the
                        // primary button.
                        TextButton(
                            {
                                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                    onSecondaryButtonClick()
                                }
                            },
                            Modifier
                                .weight(1.0f)
                                .background(ButtonBackgroundColor, RoundedCornerShape(16.dp))
                                .border(1.dp, backgroundColor, RoundedCornerShape(16.dp)),
                            detailsAnimation
                        ) {
                            // Unlike the primary button, this content is drawn by a direct
                            // composable call rather than a lambda object.
                            ActionButtonContent(actionState, composition)
                        }
                    }
                }
            }
        }
    }
}
