/*
 * Draws the profile screen as a full-height column with three parts: a top bar with a back action,
 * a scrollable middle holding a get-credits button and the profile items, and at the bottom an
 * edit-profile link followed by a red logout link. While uiState.isLoading is true, a looping
 * animation takes the place of the edit link. Clicks become navigation actions, or are handed to
 * SetFlagAction together with the caller-owned editMode or logoutPending state. Apart from those,
 * the layout keeps only remembered actions, the scroll position and the Lottie composition.
 */
package profile

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.E0_2
import androidx.navigation.NavController
import app.credits.CreditsUiState
import app.editvideo.ui.SetFlagAction
import app.shared.components.RoundedRectangleProgressIndicator
import app.templates.ui.ActionWrapper
import app.ui.screens.PopBackStackAction
import app.ui.theme.AppColors
import app.ui.theme.appTypography
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.R

/**
 * All inputs come through the constructor, so invoke needs only the scaffold paddings; editMode
 * and logoutPending are MutableState owned by the caller and are only passed along here.
 */
class ProfileScreenContent(private val uiState: ProfileDialogFlags, private val navController: NavController, private val context: Context, private val onRefresh: () -> Unit, private val viewState: CreditsUiState, private val editMode: MutableState<Boolean>, private val logoutPending: MutableState<Boolean>) {
    @Composable
    operator fun invoke(paddings: PaddingValues, paddingInnerScaffold: E0_2) {
        // The outer padding adds the scaffold insets to a fixed 16dp margin: for example, a 24dp
        // top inset gives 40dp at the top, while start and end stay at 16dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 16.dp,
                    top = 16.dp + paddings.calculateTopPadding(),
                    end = 16.dp,
                    bottom = 16.dp + paddings.calculateBottomPadding(),
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loaded here, outside the isLoading branch, so the remembered composition survives
            // changes to the flag; its value is null until the raw resource has been parsed.
            val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_animation))
            // The top bar sits outside the scrolling column, so it stays in place while the middle
            // scrolls.
            TopBar(PopBackStackAction(navController, 4))
            // weight(1f) gives this column all the height left after the top bar and the bottom
            // links, so only it scrolls and the edit and logout links stay pinned at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                // Get-credits button: clickable comes before border, so the touch area covers the
                // whole bordered box, and the box size is set by the Row alone.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clickable(onClick = PurchaseCreditsNavAction(navController))
                        .border(1.dp, AppColors.Border, RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        modifier = Modifier.padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.get_credits),
                            style = appTypography().title.copy(
                                brush = Brush.linearGradient(listOf(AppColors.GradientStart, AppColors.GradientEnd))
                            ),
                        )
                        // size is applied before padding, so the 16dp start padding comes out of
                        // the 48dp box and the icon is drawn in a 32dp by 48dp area.
                        Image(
                            painter = painterResource(R.drawable.credits_ic),
                            contentDescription = null,
                            modifier = Modifier.size(48.dp).padding(start = 16.dp),
                        )
                    }
                    // matchParentSize sizes the indicator to the Box after the Row has measured
                    // it, so it outlines the button without enlarging it.
                    RoundedRectangleProgressIndicator(Modifier.matchParentSize(), strokeWidth = 2.dp)
                }
                Spacer(modifier = Modifier.height(32.dp))
                // Keyed on onRefresh, so a new callback from the caller yields a new wrapper;
                // otherwise the same instance is reused across recompositions.
                val refreshAction = remember(onRefresh) { ActionWrapper(11, onRefresh) }
                // The refresh click is routed through the remembered wrapper, feedback opens the
                // feedback route, and the user comes from the credits state.
                ProfileItems(context, { refreshAction() }, FeedbackNavAction(navController), viewState.user)
            }
            Spacer(modifier = Modifier.height(16.dp))
            // While loading, an endless animation replaces the edit action
            if (uiState.isLoading) {
                // A fixed 19dp animation centred in the column, repeating until isLoading turns
                // false and this branch leaves composition.
                LottieAnimation(
                    composition = compositionResult.value,
                    modifier = Modifier.size(19.dp).align(Alignment.CenterHorizontally),
                    iterations = LottieConstants.IterateForever,
                )
            } else {
                // remember has no key here, so the action built from the first editMode instance
                // is kept while this branch stays composed; it is rebuilt each time the branch
                // re-enters after loading ends.
                val onEditClick = remember { SetFlagAction(editMode, 14) }
                Text(
                    text = stringResource(R.string.edit_profile),
                    modifier = Modifier.clickable(onClick = onEditClick).align(Alignment.CenterHorizontally),
                    color = AppColors.Accent,
                    style = appTypography().body,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Remembered without a key and outside any branch, so one action bound to
            // logoutPending lasts as long as this screen stays composed.
            val onLogoutClick = remember { SetFlagAction(logoutPending, 15) }
            // Logout stays visible and clickable whether or not loading is in progress.
            Text(
                text = stringResource(R.string.logout),
                modifier = Modifier.clickable(onClick = onLogoutClick).align(Alignment.CenterHorizontally),
                color = Color.Red,
                style = appTypography().body,
            )
        }
    }
}
