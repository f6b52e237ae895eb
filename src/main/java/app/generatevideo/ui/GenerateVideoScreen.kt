/*
 * Builds the video generation screen: a top bar showing the estimated length, two tabs for an
 * AI-generated or a hand-written script, and bottom sheets. Each tab requests a new cost estimate
 * when its script changes, and it offers video generation only once an estimate has loaded without
 * error. The content holder class compares that estimate with the user's credits. It then sets
 * MutableState flags owned by the top-level GenerateVideoScreen function, which shows either the
 * credits-short sheet or the confirmation sheet. Confirming sends the stored script and prompt to
 * onFinalScriptUpdate, and errors from each state object appear as toasts.
 */
package app.generatevideo.ui

import app.credits.CreditsUiState
import app.theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.core.view.E0_2
import androidx.navigation.NavController
import app.shared.components.KeyboardResponsiveBox
import app.ui.screens.PopBackStackAction
import app.navigation.PromptTranscriptHandler
import app.navigation.ViewModelStateSetter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.AppScaffold
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brilavio.shortx.domain.model.CostEstimation

/**
 * Holds every handler and flag the content needs, so the top-level function can build it from its
 * shared state and invoke it inside the scaffold. Arguments are positional. The top-level call
 * passes confirmSheetState as both dialogState and pendingState, creditsShortState as
 * confirmState, scriptTextState as promptState and promptTextState as scriptState, so flags set
 * here are the ones the sheets read.
 */
class GenerateVideoScreen(
    private val dialogState: MutableState<Boolean>,
    private val estimate: CostEstimationState,
    private val viewModel: ScriptState,
    private val onBack: ViewModelStateSetter,
    private val onGenerate: ViewModelStateSetter,
    private val onCancel: PromptTranscriptHandler,
    private val navController: NavController,
    private val focusManager: FocusManager,
    private val userHolder: CreditsUiState,
    private val scope: CoroutineScope,
    private val confirmState: MutableState<Boolean>,
    private val promptState: MutableState<String>,
    private val scriptState: MutableState<String>,
    private val pendingState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues, insets: E0_2) {
        // enabled is bound to dialogState, which is the confirmation-sheet flag, so it follows
        // whether that sheet is shown.
        KeyboardResponsiveBox(enabled = dialogState.value) {
            // The tabs call this with (script, prompt) in that order, which is the reverse of the
            // parameter names. A missing estimate or user counts as 0. For example, 31 estimated
            // against 30 credits takes the credits-short branch, while 30 against 30 takes the
            // confirmation branch.
            val onGenerateLambda: (String, String) -> Unit = { userPrompt, script ->
                focusManager.clearFocus()
                val estimated = estimate.costEstimation?.estimatedCredits ?: 0
                val credits = userHolder.user?.credits ?: 0
                // Estimated cost exceeds the user's credits
                if (estimated > credits) {
                    // Raises the credits-short flag 200 ms later in the shared scope, after focus
                    // has already been cleared above.
                    scope.launch {
                        delay(200)
                        confirmState.value = true
                    }
                } else {
                    // The first argument, the script text from the tabs, lands in scriptTextState
                    // through promptState, and the second, the user prompt, lands in
                    // promptTextState through scriptState. The confirmation button later reads
                    // them back as selectedScript and selectedPrompt.
                    promptState.value = userPrompt
                    scriptState.value = script
                    // pendingState is confirmSheetState, so this opens the confirmation sheet
                    // after the same 200 ms delay, by which time both texts above are already
                    // stored.
                    scope.launch {
                        delay(200)
                        pendingState.value = true
                    }
                }
            }

            // Keyed on the handler instance, so the adapter keeps its identity across
            // recompositions until a different onGenerate is passed. It is wired in as the tabs'
            // onEditPromptClicked.
            val callbackAdapter = remember(onGenerate) { { prompt: String -> onGenerate(prompt) } }
            // Same pattern for onCancel, which the tabs receive as onGetCostEstimation with
            // (script, prompt) in the order they send it.
            val actionDispatch = remember(onCancel) { { script: String, prompt: String -> onCancel(script, prompt) } }

            // The scaffold's padding is added on top of a fixed 16 dp, so a 24 dp top padding puts
            // 40 dp above the top bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.linearGradient(
                            listOf(
                                AppColors.gradientStart,
                                AppColors.gradientEnd
                            )
                        )
                    )
                    .padding(
                        start = 16.dp,
                        top = 16.dp + paddingValues.calculateTopPadding(),
                        end = 16.dp,
                        bottom = 16.dp + paddingValues.calculateBottomPadding()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TopBar(
                    costEstimationState = estimate,
                    onBackClicked = PopBackStackAction(navController, 1)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // onBack becomes the script-generation click, while the local handlers cover
                // prompt editing, estimating and the final generate click.
                ScriptTabs(
                    generateScriptState = viewModel,
                    costEstimationState = estimate,
                    onGenerateScriptClicked = onBack,
                    onEditPromptClicked = callbackAdapter,
                    onGetCostEstimation = actionDispatch,
                    onGenerateVideoClicked = onGenerateLambda
                )
            }
        }
    }
}

/**
 * Shows either the prompt editor or the generated script, chosen by scriptState.isEditingPrompt,
 * with counters and buttons that depend on text length. The script shown is a local copy refreshed
 * from scriptState. Each new scriptState also triggers a fresh cost estimate for that script
 * paired with the prompt as currently typed.
 */
@Composable
fun AiGeneratedScriptTab(
        scriptState: ScriptInput,
        costEstimationState: CostEstimationState,
        onGetCostEstimation: (String, String) -> Unit,
        onGenerateScriptClicked: (String) -> Unit,
        onEditPromptClicked: (String) -> Unit,
        onCustomizeTranscriptClicked: () -> Unit,
        onGenerateVideoClicked: (String, String) -> Unit
) {
        // Seeded from scriptState only on first composition, so later scriptState.prompt values do
        // not replace what the user has typed.
        var userPrompt by remember { mutableStateOf(scriptState.prompt) }
        var aiGenprompt by remember { mutableStateOf("") }
        // Remaining characters out of 2000; a 120-character starting prompt gives 1880. The count
        // changes only when an edit is accepted.
        var generatePromptRemainingChar by remember { mutableIntStateOf(2000 - scriptState.prompt.length) }
        var editPromptRemainingChar by remember { mutableIntStateOf(2000 - scriptState.script.length) }
        val editPromptScrollState = rememberScrollState()
        var shouldPlay by remember { mutableStateOf(true) }
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
        val animatedColor by animateColorAsState(
                targetValue = if (shouldPlay) AppColors.AnimationStart else AppColors.AnimationEnd,
                animationSpec = infiniteRepeatable(tween(durationMillis = 10000, easing = { it }), RepeatMode.Reverse),
                label = ""
        )
        LaunchedEffect(Unit) {
                shouldPlay = true
        }
        // Every change to the displayed script scrolls the read-only view down to its current
        // maximum.
        LaunchedEffect(aiGenprompt) {
                editPromptScrollState.animateScrollTo(editPromptScrollState.maxValue)
        }
        // Whenever a different scriptState arrives, copies its script into the displayed text and
        // recomputes that text's remaining count.
        LaunchedEffect(scriptState) {
                aiGenprompt = scriptState.script
                editPromptRemainingChar = 2000 - scriptState.script.length
        }
        // A separate effect with the same key requests an estimate for the new script together
        // with the prompt as it stands now.
        LaunchedEffect(scriptState) {
                onGetCostEstimation(scriptState.script, userPrompt)
        }
        Column(
                modifier = Modifier
                        .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
                if (scriptState.isEditingPrompt) {
                        val padding = 16.dp
                        // An edit is accepted only if the whole new text is at most 2000
                        // characters. Pasting 30 characters into a 1990-character prompt is
                        // rejected entirely, not truncated.
                        BasicTextField(
                                value = userPrompt,
                                onValueChange = {
                                        if (it.length <= 2000) {
                                                userPrompt = it
                                                generatePromptRemainingChar = 2000 - it.length
                                        }
                                },
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(1f)
                                        .padding(top = padding, bottom = 8.dp)
                                        .background(AppColors.Surface, RoundedCornerShape(padding))
                                        .padding(padding),
                                textStyle = MaterialTheme.typography.bodyMedium.copy(color = AppColors.TextPrimary),
                                cursorBrush = Brush.verticalGradient(listOf(AppColors.TextPrimary, AppColors.TextPrimary)),
                                decorationBox = { innerTextField -> innerTextField() }
                        )
                        // Exactly one of these two counters is visible. From 50 characters on it
                        // shows the remaining count; below that it shows progress such as 12/50.
                        AnimatedVisibility(visible = userPrompt.length >= 50) {
                                Text(
                                        text = generatePromptRemainingChar.toString(),
                                        color = AppColors.TextPrimary,
                                        style = MaterialTheme.typography.bodySmall
                                )
                        }
                        AnimatedVisibility(visible = userPrompt.length < 50) {
                                Text(
                                        text = "${userPrompt.length}/50",
                                        color = animatedColor,
                                        style = MaterialTheme.typography.bodySmall
                                )
                        }
                }

                // When not editing, the read-only script view takes the remaining height and
                // scrolls with the same state the effect above animates.
                AnimatedVisibility(
                        visible = !scriptState.isEditingPrompt,
                        modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                ) {
                        Box(
                                modifier = Modifier
                                        .fillMaxSize()
                                        .verticalScroll(editPromptScrollState)
                        ) {
                                Text(
                                        text = aiGenprompt,
                                        color = AppColors.TextPrimary,
                                        style = MaterialTheme.typography.bodyMedium,
                                        modifier = Modifier.padding(16.dp)
                                )
                        }
                }
                // Script counters: from 100 characters on the remaining count is shown, between 1
                // and 99 a count such as 40/100, and for an empty script neither.
                AnimatedVisibility(visible = aiGenprompt.length >= 100 && !scriptState.isEditingPrompt) {
                        Text(
                                text = editPromptRemainingChar.toString(),
                                color = AppColors.TextPrimary,
                                style = MaterialTheme.typography.bodySmall
                        )
                }
                val scriptLength = aiGenprompt.length
                AnimatedVisibility(visible = scriptLength in 1 until 100 && !scriptState.isEditingPrompt) {
                        Text(
                                text = "${aiGenprompt.length}/100",
                                color = animatedColor,
                                style = MaterialTheme.typography.bodySmall
                        )
                }
                // Script generation is offered only while editing and once the prompt reaches 50
                // characters; it sends the prompt exactly as typed.
                AnimatedVisibility(visible = userPrompt.length >= 50 && scriptState.isEditingPrompt) {
                        Button(
                                onClick = { onGenerateScriptClicked(userPrompt) },
                                modifier = Modifier.fillMaxWidth()
                        ) {
                                LottieAnimation(
                                        composition = composition.value,
                                        iterations = LottieConstants.IterateForever,
                                        modifier = Modifier.size(24.dp)
                                )
                                Text(text = "Generate Script")
                        }
                }
                // Edit Prompt sends the current prompt, and Customize asks the caller to switch to
                // the custom tab.
                AnimatedVisibility(visible = !scriptState.isEditingPrompt) {
                        Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                                Button(onClick = { onEditPromptClicked(userPrompt) }) {
                                        Text(text = "Edit Prompt")
                                }
                                Button(onClick = onCustomizeTranscriptClicked) {
                                        Text(text = "Customize")
                                }
                                // Enabled only when an estimate is present, not loading and free
                                // of errors. It sends the displayed script first and the prompt
                                // second.
                                Button(
                                        onClick = { onGenerateVideoClicked(aiGenprompt, userPrompt) },
                                        enabled = !costEstimationState.isLoading && costEstimationState.error == null && costEstimationState.costEstimation != null
                                ) {
                                        Text(text = "Generate Video")
                                }
                        }
                }
        }
}

/**
 * Lets the user write the script directly, under the same 2000-character cap, and requests an
 * estimate for it with an empty prompt. Its generate button appears only once the text reaches 100
 * characters and a loaded estimate reports more than 0 seconds.
 */
@Composable
fun CustomScriptTab(
        scriptState: ScriptInput,
        costEstimationState: CostEstimationState,
        onGetCostEstimation: (String, String) -> Unit,
        onGenerateVideoClicked: (String, String) -> Unit
) {
        // Seeded from scriptState.script on first composition only, so coming back to this tab
        // starts again from that value.
        var prompt by remember { mutableStateOf(scriptState.script) }
        var remainingChars by remember { mutableIntStateOf(2000 - scriptState.script.length) }
        var shouldPlay by remember { mutableStateOf(true) }
        val animatedColor by animateColorAsState(
                targetValue = if (shouldPlay) AppColors.AnimationStart else AppColors.AnimationEnd,
                animationSpec = infiniteRepeatable(tween(durationMillis = 10000, easing = { it }), RepeatMode.Reverse),
                label = ""
        )
        LaunchedEffect(Unit) {
                shouldPlay = true
        }

        // Each accepted edit changes the key and relaunches the effect, so an estimate is
        // requested for every change, with an empty string as the prompt.
        LaunchedEffect(prompt) {
                onGetCostEstimation(prompt, "")
        }

        Column(
                modifier = Modifier
                        .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
                val padding = 16.dp
                // Uses the same all-or-nothing 2000-character rule as the prompt editor in the
                // other tab.
                BasicTextField(
                        value = prompt,
                        onValueChange = {
                                if (it.length <= 2000) {
                                        prompt = it
                                        remainingChars = 2000 - it.length
                                }
                        },
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = padding)
                                .weight(1f)
                                .background(AppColors.Surface, RoundedCornerShape(padding))
                                .padding(padding)
                                .focusRequester(FocusRequester()),
                        textStyle = MaterialTheme.typography.bodyMedium.copy(color = AppColors.TextPrimary),
                        cursorBrush = Brush.verticalGradient(listOf(AppColors.TextPrimary, AppColors.TextPrimary)),
                        decorationBox = { innerTextField -> innerTextField() }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The counter switches at 100 characters: 99 characters shows 99/100, while 100
                // characters shows 1900 remaining.
                AnimatedVisibility(visible = prompt.length >= 100) {
                        Text(
                                text = remainingChars.toString(),
                                color = AppColors.TextPrimary,
                                style = MaterialTheme.typography.bodySmall
                        )
                }
                AnimatedVisibility(visible = prompt.length < 100) {
                        Text(
                                text = "${prompt.length}/100",
                                color = animatedColor,
                                style = MaterialTheme.typography.bodySmall
                        )
                }
                val costEstimation: CostEstimation? = costEstimationState.costEstimation
                // All five conditions must hold. For example, 150 characters with a loaded,
                // error-free estimate of 0 seconds still keeps the button off.
                val isButtonEnabled = prompt.length >= 100 && !costEstimationState.isLoading && costEstimationState.error == null && costEstimation != null && costEstimation.estimatedSeconds > 0
                // When the conditions fail the button is hidden rather than shown disabled.
                AnimatedVisibility(visible = isButtonEnabled) {
                        Button(
                                onClick = { onGenerateVideoClicked(prompt, "") },
                                modifier = Modifier.fillMaxWidth()
                        ) {
                                Text(text = "Generate Video")
                        }
                }
        }
}

/**
 * Owns the screen's flags and sheet states and turns state errors into toasts. It renders the
 * content holder plus the sheets that the content opens through shared MutableState objects.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun GenerateVideoScreen(
        navController: NavController,
        creditsState: CreditsUiState,
        scriptState: ScriptInput,
        generateVideoState: GenerateVideoState,
        costEstimationState: CostEstimationState,
        generate: ViewModelStateSetter,
        trackGenerate: ViewModelStateSetter,
        onScriptUpdate: PromptTranscriptHandler,
        onFinalScriptUpdate: (String, String) -> Unit,
        openDetail: (String) -> Any?
) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val coroutineScope = rememberCoroutineScope()
        val modalBottomSheetState = rememberModalBottomSheetState()
        val sheetState = rememberModalBottomSheetState()
        // Passed to the content as both dialogState and pendingState; isModalBottomSheetVisible
        // reads and writes this same state.
        val confirmSheetState = remember { mutableStateOf(false) }
        var isModalBottomSheetVisible by confirmSheetState
        var isBottomSheetVisible by remember { mutableStateOf(false) }
        // Filled by the content's generate handler before the confirmation sheet opens, and read
        // back by the confirm button as selectedScript.
        val scriptTextState = remember { mutableStateOf("") }
        var selectedScript by scriptTextState
        // Holds the user prompt for the same handoff, read as selectedPrompt.
        val promptTextState = remember { mutableStateOf("") }
        var selectedPrompt by promptTextState
        // Set by the content when the estimate exceeds the credits, and cleared when that sheet is
        // dismissed.
        val creditsShortState = remember { mutableStateOf(false) }
        val creditsSheetState = rememberModalBottomSheetState()
        // Keeps the confirm button disabled from its click until the sheet's hide job ends.
        var isVideoGenerationRequested by remember { mutableStateOf(false) }
        val focusManager = LocalFocusManager.current

        // Keyed on the state object, so a toast appears once per new scriptState that carries an
        // error; an unchanged state does not toast again.
        LaunchedEffect(scriptState) {
                scriptState.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        }

        // Each new state toasts its error if it has one; a new video's uuid opens its details.
        LaunchedEffect(generateVideoState) {
                generateVideoState.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                generateVideoState.videoUuid?.let { openDetail(it) }
        }

        // Estimate errors toast the same way, once per new state object.
        LaunchedEffect(costEstimationState) {
                costEstimationState.error?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        }

        // The content checks the estimate against the user's credits: the confirmation sheet opens
        // when they cover it, the buy-credits sheet when they fall short.
        AppScaffold { paddingValues, insets ->
                GenerateVideoScreen(
                        confirmSheetState, costEstimationState, scriptState, generate, trackGenerate,
                        onScriptUpdate, navController, focusManager, creditsState, coroutineScope,
                        creditsShortState, scriptTextState, promptTextState, confirmSheetState,
                )(paddingValues, insets)
        }

        // Credits short of the estimate: the sheet's button opens the buy-credits screen.
        if (creditsShortState.value) {
                ModalBottomSheet(
                        onDismissRequest = { creditsShortState.value = false },
                        sheetState = creditsSheetState,
                        containerColor = AppColors.SheetBackground
                ) {
                        ErrorSheetContent(coroutineScope, creditsSheetState, navController)
                }
        }

        // Confirmation sheet for starting the video generation
        if (isModalBottomSheetVisible) {
                // Dismissing by swipe or an outside tap clears both flags, so the button is
                // enabled the next time the sheet opens.
                ModalBottomSheet(
                        onDismissRequest = {
                                isModalBottomSheetVisible = false
                                isVideoGenerationRequested = false
                        },
                        sheetState = modalBottomSheetState,
                        containerColor = AppColors.SheetBackground
                ) {
                        Column(
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp)
                        ) {
                                // Shows the estimate in seconds, so 45 becomes 45s; without an
                                // estimate nothing is shown here.
                                costEstimationState.costEstimation?.let {
                                        Text(
                                                text = "${it.estimatedSeconds}s",
                                                color = AppColors.TextPrimary,
                                                style = MaterialTheme.typography.bodyMedium
                                        )
                                }
                                // The steps run in order: the flag disables the button, the stored
                                // script and prompt are sent, and then the sheet hides.
                                Button(
                                        onClick = {
                                                isVideoGenerationRequested = true
                                                onFinalScriptUpdate(selectedScript, selectedPrompt)
                                                coroutineScope.launch { modalBottomSheetState.hide() }.invokeOnCompletion {
                                                        // Runs when the hide job ends, including by
                                                        // cancellation, closing the sheet and re-enabling
                                                        // the button.
                                                        isModalBottomSheetVisible = false
                                                        isVideoGenerationRequested = false
                                                }
                                        },
                                        enabled = !isVideoGenerationRequested,
                                        modifier = Modifier.fillMaxWidth()
                                ) {
                                        Text(text = "Generate Video")
                                }
                        }
                }
        }

        // Confirmation sheet for leaving the screen
        if (isBottomSheetVisible) {
                ModalBottomSheet(
                        onDismissRequest = {
                                isModalBottomSheetVisible = false
                                isVideoGenerationRequested = false
                        },
                        sheetState = sheetState,
                        containerColor = AppColors.SheetBackground
                ) {
                        Button(
                                onClick = {
                                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                                                // Runs only after the hide job has ended.
                                                navController.popBackStack()
                                        }
                                },
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp)
                        ) {
                                Text(text = "Leave")
                        }
                }
        }
}

/**
 * Switches between the two tab composables using a local index that starts at the AI tab. Only the
 * selected branch is composed, so leaving a tab discards its remembered text, which is seeded
 * again from generateScriptState on return.
 */
@Composable
fun ScriptTabs(
        generateScriptState: ScriptInput,
        costEstimationState: CostEstimationState,
        onGenerateScriptClicked: (String) -> Unit,
        onEditPromptClicked: (String) -> Unit,
        onGetCostEstimation: (String, String) -> Unit,
        onGenerateVideoClicked: (String, String) -> Unit
) {
        var selectedTabIndex by remember { mutableIntStateOf(0) }
        val tabs = listOf(
                stringResource(2131951645),
                stringResource(2131951707)
        )
        Box(
                modifier = Modifier
                        .clip(RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
        ) {
                // The empty indicator and divider lambdas draw no underline or separator under the
                // tabs.
                TabRow(
                        selectedTabIndex = selectedTabIndex,
                        modifier = Modifier.height(40.dp),
                        containerColor = AppColors.Surface,
                        indicator = {},
                        divider = {}
                ) {
                        tabs.forEachIndexed { index, title ->
                                Tab(
                                        selected = selectedTabIndex == index,
                                        onClick = { selectedTabIndex = index },
                                        text = { Text(text = title) }
                                )
                        }
                }
        }
        // Tab Content
        when (selectedTabIndex) {
                // Customize on this tab sets the index to 1, the same as tapping the second tab.
                0 -> AiGeneratedScriptTab(
                        scriptState = generateScriptState,
                        costEstimationState = costEstimationState,
                        onGetCostEstimation = { script, prompt -> onGetCostEstimation(script, prompt) },
                        onGenerateScriptClicked = { prompt -> onGenerateScriptClicked(prompt) },
                        onEditPromptClicked = { prompt -> onEditPromptClicked(prompt) },
                        onCustomizeTranscriptClicked = { selectedTabIndex = 1 },
                        onGenerateVideoClicked = { script, prompt -> onGenerateVideoClicked(script, prompt) }
                )

                1 -> CustomScriptTab(
                        scriptState = generateScriptState,
                        costEstimationState = costEstimationState,
                        onGetCostEstimation = { script, prompt -> onGetCostEstimation(script, prompt) },
                        onGenerateVideoClicked = { script, prompt -> onGenerateVideoClicked(script, prompt) }
                )
        }
}

/**
 * While an estimate loads, a looping animation replaces the seconds label. Otherwise the label
 * shows a value such as 45s, or stays empty when there is no estimate.
 */
@Composable
fun TopBar(costEstimationState: CostEstimationState, onBackClicked: () -> Unit) {
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886085))
        Column(
                modifier = Modifier
                        .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
                Row(
                        verticalAlignment = Alignment.CenterVertically
                ) {
                        // The whole 32 dp icon is the click target for going back.
                        Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "Navigate Back",
                                modifier = Modifier
                                        .clickable { onBackClicked() }
                                        .size(32.dp),
                                tint = AppColors.IconTint
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Text(
                                text = stringResource(2131951706),
                                color = AppColors.TextPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleLarge
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        AnimatedVisibility(visible = costEstimationState.isLoading) {
                                LottieAnimation(
                                        composition = composition.value,
                                        iterations = LottieConstants.IterateForever,
                                        modifier = Modifier.size(32.dp)
                                )
                        }
                        AnimatedVisibility(visible = !costEstimationState.isLoading) {
                                Text(
                                        text = costEstimationState.costEstimation?.let { "${it.estimatedSeconds}s" } ?: "",
                                        color = AppColors.TextPrimary,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.labelMedium
                                )
                        }
                }
        }
}
