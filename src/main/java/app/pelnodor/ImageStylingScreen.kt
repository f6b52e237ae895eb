/*
 * Builds the image styling screen: ImageStylingScreen keeps two prompt texts seeded from an
 * optional CustomStyle, their remaining-character counts and a category, and passes them to
 * ImageStylingScreenContent inside AppScaffold. A LaunchedEffect watches the keyboard and
 * navigation bar insets along with the category. From these it sets whether the keyboard is up,
 * works out extra sheet height in dp, and clears focus when the keyboard closes. A FAQ bottom
 * sheet is composed only while its flag is set, and that flag also drives the content's blur
 * state.
 */
package app.pelnodor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.navigation.NavigateToBackgroundMusic
import app.navigation.PopBackStack
import app.ui.theme.IconTint
import app.ui.theme.SheetBackground
import app.ui.theme.t70
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.CustomStyle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.ui.theme.AppScaffold

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageStylingScreen(
    style: CustomStyle?,
    imageStylingFaqState: ImageStylingFaqState,
    navigateToBackgroundMusic: NavigateToBackgroundMusic,
    popBackStack: PopBackStack
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partial state makes the FAQ sheet open straight to full height.
    val faqSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val isFAQSheetVisible = remember { mutableStateOf(false) }
    // Remembered without a key, so both prompts are seeded from style only on first composition; a
    // null style or null field leaves the prompt null.
    val prePrompt = remember { mutableStateOf(style?.prePrompt) }
    val afterPrompt = remember { mutableStateOf(style?.afterPrompt) }
    val category = remember { mutableStateOf(ImageCategory.NONE) }
    val isKeyboardVisible = remember { mutableStateOf(false) }

    val windowInsets = WindowInsets
    val keyboardHeight = windowInsets.ime
    val navigationBarsHeight = windowInsets.navigationBars

    val additionalSheetHeight = remember { mutableStateOf(0.dp) }
    val currentDensity = LocalDensity.current
    val promptMaxLength = 250
    // Remaining characters for each prompt
    val prePromptCharCount = remember { mutableIntStateOf(promptMaxLength - (prePrompt.value?.length ?: 0)) }
    // Computed once from the seeded text: a 40-character after-prompt starts at 210, a null one at
    // 250.
    val afterPromptCharCount = remember { mutableIntStateOf(promptMaxLength - (afterPrompt.value?.length ?: 0)) }

    // Follows the keyboard insets to update keyboard visibility and the extra sheet height
    LaunchedEffect(currentDensity.density) {
        // Reading the insets and category inside snapshotFlow emits again whenever any of them
        // changes, and distinctUntilChanged drops repeated triples; keying the effect on density
        // restarts it when the pixel-to-dp conversion changes.
        snapshotFlow {
            Triple(
                keyboardHeight.getBottom(currentDensity),
                navigationBarsHeight.getBottom(currentDensity),
                category.value
            )
        }
            .distinctUntilChanged()
            .collect { (kh, nh, cat) ->
                val suggestionHeight = if (cat == ImageCategory.NONE) 0 else 56
                // Example at density 2: a 900 px keyboard, a 100 px navigation bar and a category
                // other than NONE give 56 dp plus 400 dp, so 456 dp.
                when {
                    kh > 0 -> {
                        isKeyboardVisible.value = true
                        // The navigation bar height is taken off the keyboard height. Both insets are
                        // pixels, so their difference is converted to dp before the suggestion height is added.
                        additionalSheetHeight.value = suggestionHeight.dp + with(currentDensity) { (kh - nh).toDp() }
                    }

                    else -> {
                        isKeyboardVisible.value = false
                        additionalSheetHeight.value = 0.dp
                        // Forcing the clear takes focus off the prompt field even if it would
                        // otherwise keep it, once the keyboard inset falls to zero.
                        focusManager.clearFocus(force = true)
                    }
                }
            }
    }


    // The sheet leaves composition when dismissed because onDismissRequest resets the flag.
    if (isFAQSheetVisible.value) {
        ModalBottomSheet(
            onDismissRequest = { isFAQSheetVisible.value = false },
            sheetState = faqSheetState,
            containerColor = SheetBackground.copy(alpha = 0.25f)
        ) {
            // The sheet content receives the coroutine scope, sheet state, visibility flag and FAQ
            // state, and its Composable member is called with that object as receiver.
            with(ImageStylingSheetContent(coroutineScope, faqSheetState, isFAQSheetVisible, imageStylingFaqState)) { Composable() }
        }
    }
    // The pre-prompt feeds the prompt fields and the after-prompt feeds the negative prompt
    // fields; the back action is passed as onEdit.
    AppScaffold { paddingValues, insets ->
        ImageStylingScreenContent(
            paddingValues, insets,
            isBlurred = isFAQSheetVisible,
            onEdit = popBackStack,
            promptState = category,
            promptText = prePrompt,
            promptLength = prePromptCharCount,
            negativePromptText = afterPrompt,
            negativePromptLength = afterPromptCharCount,
            onNavigate = navigateToBackgroundMusic,
            keyboardController = keyboardController
        )
    }
}

/**
 * Top row with back navigation, the page title and a FAQ trigger; the title is weighted to take
 * the leftover width, so the info icon sits at the end.
 */
@Composable
fun TopBar(
    onFaqClick: () -> Unit,
    onBackClick: () -> Any?,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Navigate Back",
            modifier = Modifier
                .clickable(onClick = { onBackClick() })
                .size(32.dp),
            tint = IconTint
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            modifier = Modifier
                .weight(1f),
            text = stringResource(R.string.style_image_page_title),
            color = t70,
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.width(16.dp))
        Icon(
            painter = painterResource(R.drawable.outline_info_24),
            contentDescription = "Navigate Back",
            modifier = Modifier
                .clickable(onClick = onFaqClick)
                .size(32.dp),
            tint = IconTint
        )
    }
}
