/*
 * Builds the profile screen in Compose: a list of account and settings rows, a host screen that
 * can raise sign-out and delete-account bottom sheets, and a top bar with a back icon and a logo.
 * ProfileScreen keeps two boolean MutableState holders and passes the holders themselves to its
 * content and to each sheet; whenever a holder's value is true, the matching ModalBottomSheet is
 * composed. Both sheets share one coroutine scope but each has its own sheet state. ProfileItems
 * reads and writes the autoplay preference directly in SharedPreferences and mirrors it in local
 * Compose state.
 */
package profile

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.navigation.NavController
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.User
import callbacks.ProfileCallbacks
import components.SettingsRow
import app.editvideo.ui.SetFlagAction
import app.ui.screens.PopBackStackAction
import app.ui.theme.AppScaffold
import app.signin.SettingsAction
import theme.AppColors
import app.credits.CreditsUiState
import uistate.ProfileDialogFlags
import uistate.ProfileUiFlags
import app.navigation.ViewModelLaunchAction

@Composable
fun ProfileItems(
    context: Context,
    onNotificationSettingsClick: () -> Unit,
    onDeleteVideoClick: DeleteMediaAction,
    user: User?,

    ) {
    // Both sizes are plain Ints and are turned into dp only where they are used, so the switch
    // height and the row minimum height stay equal.
    val rowHeight = 24
    val spacing = 16

    // The preference is read once, when the state is first remembered; a change made elsewhere to
    // the stored value is not picked up while this composable stays in composition. Mode 0 is
    // Context.MODE_PRIVATE.
    var switchState by remember {
        mutableStateOf(
            context.getSharedPreferences("SETTINGS", 0)
                .getBoolean("VIDEO_AUTOPLAY", false)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Missing parts become empty strings, so a null user gives a single space, which ifBlank
        // below turns into N/A; a user with only firstName Ana gives "Ana " with a trailing space,
        // which is not blank and is shown as is.
        val fullName = "${user?.firstName ?: ""} ${user?.lastName ?: ""}"

        // The name and email rows are shown but disabled while no user is loaded.
        SettingsRow(
            title = context.getString(R.string.full_name),
            subtitle = fullName.ifBlank { "N/A" },
            enabled = user != null
        )

        SettingsRow(
            title = context.getString(R.string.email),
            subtitle = user?.email ?: "N/A",
            enabled = user != null
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = rowHeight.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
        ) {
            Text(
                text = context.getString(R.string.autoplay_videos),
                color = AppColors.neutralColor,
                style = MaterialTheme.typography.bodyLarge
            )

            // The weighted spacer takes all free width, pushing the switch to the far end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))

            // On each toggle the new value is saved to the same SETTINGS key first and then copied
            // into switchState so the switch redraws; the core-ktx edit block applies
            // asynchronously by default.
            Switch(
                checked = switchState,
                onCheckedChange = {
                    context.getSharedPreferences("SETTINGS", 0)
                        .edit { putBoolean("VIDEO_AUTOPLAY", it) }
                    switchState = it
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.checkedThumbColor,
                    checkedTrackColor = AppColors.checkedTrackColor,
                    checkedBorderColor = Color.Transparent,
                    uncheckedThumbColor = AppColors.neutralColor,
                    uncheckedTrackColor = AppColors.uncheckedTrackColor,
                    uncheckedBorderColor = Color.Transparent
                ),
                modifier = Modifier.height(rowHeight.dp),
            )

        }

        Spacer(modifier = Modifier.height(spacing.dp))

        HorizontalDivider()

        Spacer(modifier = Modifier.height(spacing.dp))

        SettingsRow(
            title = context.getString(R.string.notification_settings),
            subtitle = stringResource(R.string.change),
            modifier = Modifier.clickable(
                onClick = onNotificationSettingsClick
            )
        )

        // SettingsAction is built with the context and a number and invoked right away on click;
        // the rows below use the same pattern with other numbers.
        SettingsRow(
            title = stringResource(R.string.legal_terms),
            subtitle = stringResource(R.string.review),
            modifier = Modifier.clickable { SettingsAction(context, 5)() }
        )

        SettingsRow(
            title = stringResource(R.string.delete_media),
            subtitle = stringResource(R.string.delete),
            modifier = Modifier.clickable(
                onClick = onDeleteVideoClick
            )
        )

        SettingsRow(
            title = stringResource(R.string.privacy_policy),
            subtitle = stringResource(R.string.review_privacy_policy),
            modifier = Modifier.clickable { SettingsAction(context, 3)() }
        )

        SettingsRow(
            title = stringResource(R.string.end_user_license_agreement),
            subtitle = stringResource(R.string.review_license_agreement),
            modifier = Modifier.clickable { SettingsAction(context, 4)() }
        )

        // The version text is a fixed literal, not read from the package at runtime.
        SettingsRow(
            title = stringResource(R.string.app_version),
            subtitle = "1.8 (52)"
        )
    }
}


@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(
    navController: NavController,
    userState: CreditsUiState,
    signOutState: ProfileDialogFlags,
    deleteAccountState: ProfileUiFlags,
    callbacks: ProfileCallbacks,
    signOutAction: ViewModelLaunchAction,
    deleteAccountAction: ViewModelLaunchAction,
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val signOutSheetState = rememberModalBottomSheetState()
    val deleteSheetState = rememberModalBottomSheetState()
    // These hold the MutableState objects rather than delegating to them, so the same holders can
    // be handed to the content and the sheets, and any of them can flip the value.
    var showDeleteAccountBottomSheet = remember { mutableStateOf(false) }
    var showSignOutBottomSheet = remember { mutableStateOf(false) }

    // The effect restarts, cancelling the previous run, whenever userState no longer equals the
    // last key.
    LaunchedEffect(
        key1 = userState, block = UserStateBlock(
            credits = userState,
            context = context
        )
    )
    // ProfileScreenContent returns something that is called with the scaffold's padding and
    // insets; signOutState is passed here as uiState and again to the sign-out sheet below.
    AppScaffold { paddings, insets ->
        ProfileScreenContent(
            uiState = signOutState,
            navController = navController,
            context = context,
            onRefresh = callbacks,
            viewState = userState,
            editMode = showDeleteAccountBottomSheet,
            logoutPending = showSignOutBottomSheet
        )(paddings, insets)
    }

    // The sheet exists only while the flag is true; dismissing it runs a SetFlagAction bound to
    // the same holder.
    if (showDeleteAccountBottomSheet.value) {
        // The content lambda is called with the sheet's column scope as its receiver and gets this
        // sheet's own state under the name repository, along with the shared coroutine scope.
        ModalBottomSheet(
            onDismissRequest = SetFlagAction(showDeleteAccountBottomSheet, 16),
            sheetState = deleteSheetState,
            content = { ProfileBottomSheetContent(
                scope = coroutineScope,
                repository = deleteSheetState,
                loadingState = showDeleteAccountBottomSheet,
                callback = deleteAccountAction,
                flags = deleteAccountState
            )(this) },
            containerColor = AppColors.dialogContainerColor
        )
    }

    // Mirrors the delete-account sheet, but uses its own sheet state, flag holder, launch action
    // and signOutState flags, so the two sheets never share state.
    if (showSignOutBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = SetFlagAction(showSignOutBottomSheet, 17),
            sheetState = signOutSheetState,
            content = { ProfileBottomSheetContent(
                scope = coroutineScope,
                repository = signOutSheetState,
                loadingState = showSignOutBottomSheet,
                callback = signOutAction,
                flags = signOutState
            )(this) },
            containerColor = AppColors.dialogContainerColor
        )
    }
}


@Composable
fun TopBar(
    onBackClick: PopBackStackAction
) {

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
    ) {
        // The auto-mirrored arrow flips in right-to-left layouts; the PopBackStackAction is passed
        // directly as the click handler.
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = "Back",
            modifier = Modifier
                .clickable(onClick = onBackClick)
                .size(32.dp),
            tint = AppColors.iconColor
        )

        // The weighted spacer pushes the logo to the trailing edge.
        Spacer(Modifier.weight(1f))

        Image(
            painter = painterResource(id = R.drawable.logo_short_alt),
            contentDescription = "Logo"
        )
    }
}
