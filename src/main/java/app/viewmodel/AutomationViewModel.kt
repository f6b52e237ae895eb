/*
 * Holds the automation screen's state in state flows and turns the user's selections into an
 * automation recipe. On creation it starts four collectors on the IO dispatcher, each passing a
 * use case's flow to a ResultEmitter with a different integer, and launches two FAQ loaders. Each
 * state has a private mutable flow, a public read-only view, and a getter that returns the mutable
 * flow itself, so outside code can both observe and write it. buildAutomationRecipe reads the
 * lists and selections at call time, so it depends on those flows having been filled and
 * selections set first. launchAutomation hands its arguments to the relationship use case off the
 * main thread.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backgroundmusic.screen.BackgroundMusicList
import app.video.captionstyling.VideoCaptionStylesState
import com.brilavio.shortx.domain.model.AIVoice
import com.brilavio.shortx.domain.model.AudioTrack
import com.brilavio.shortx.domain.model.AutomationRecipe
import com.brilavio.shortx.domain.model.CustomStyle
import com.brilavio.shortx.domain.model.Music
import config.DelegateFactory
import app.templates.ui.TemplatesFAQState
import app.generatevideo.ui.CostEstimationState
import app.generatevideo.ui.GenerateVideoState
import app.generatevideo.ui.ScriptState
import app.pelnodor.ImageStylingFaqState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.templates.state.TemplatesUiState
import app.analytics3.AppEventUseCase
import app.analytics3.EventTrackingAnalyticsUseCase
import app.analytics3.ScreenTrackingUseCase
import app.analytics3.TemplateCategoryUseCase
import app.analytics3.TemplateDetailUseCase
import app.analytics3.TemplateListUseCase
import app.analytics3.TemplateSearchUseCase
import app.analytics3.TemplateUseCase
import app.analytics3.VideoSearchUseCase
import app.prisarix.ui.VoicesState

/**
 * Three use cases are public vals that code outside the class can call. The other dependencies,
 * including the nullable configStore, stay private.
 */
class AutomationViewModel(
    private val getTemplatesUseCase: TemplateUseCase,
    private val configStore: DelegateFactory?,
    private val getVoicesUseCase: TemplateListUseCase,
    private val getSoundsUseCase: TemplateCategoryUseCase,
    val generateScriptUseCase: TemplateSearchUseCase,
    val generateVideoUseCase: VideoSearchUseCase,
    val getTemplateCostEstimationUseCase: TemplateDetailUseCase,
    private val addRelationshipToCioUseCase: EventTrackingAnalyticsUseCase,
    val trackUserStartAutomationUseCase: AppEventUseCase,
    val trackAutomationErrorUseCase: ScreenTrackingUseCase
) : ViewModel() {

    /**
     * Each private MutableStateFlow below starts from its state type's default instance. The
     * matching StateFlow is a read-only view of that same flow, so collectors see every write.
     */
    private val _templatesState = MutableStateFlow(TemplatesUiState())
    val templatesFlow: StateFlow<TemplatesUiState> = _templatesState.asStateFlow()

    private val _backgroundMusicState = MutableStateFlow(BackgroundMusicList())
    val backgroundMusicFlow: StateFlow<BackgroundMusicList> = _backgroundMusicState.asStateFlow()

    private val _captionStylesState = MutableStateFlow(VideoCaptionStylesState())
    val captionStylesFlow: StateFlow<VideoCaptionStylesState> = _captionStylesState.asStateFlow()

    private val _voicesState = MutableStateFlow(VoicesState())
    val voicesFlow: StateFlow<VoicesState> = _voicesState.asStateFlow()

    /**
     * Unlike its neighbours, this mutable flow is public under its plain name, so any holder of
     * the view model can replace the script state.
     */
    val scriptState = MutableStateFlow(ScriptState())
    val scriptFlow: StateFlow<ScriptState> = scriptState.asStateFlow()

    private val _costEstimationState = MutableStateFlow(CostEstimationState())
    val costEstimationFlow: StateFlow<CostEstimationState> = _costEstimationState.asStateFlow()

    private val _generationState = MutableStateFlow(GenerateVideoState())
    val generationFlow: StateFlow<GenerateVideoState> = _generationState.asStateFlow()

    /**
     * The three selection flows start as null, meaning nothing is chosen yet.
     * buildAutomationRecipe then finds no matching item for them.
     */
    private val _selectedTemplateUuidState = MutableStateFlow<String?>(null)
    val selectedTemplateUuidFlow: StateFlow<String?> = _selectedTemplateUuidState.asStateFlow()

    private val _selectedVoiceIdState = MutableStateFlow<Int?>(null)
    val selectedVoiceIdFlow: StateFlow<Int?> = _selectedVoiceIdState.asStateFlow()

    private val _selectedMusicIdState = MutableStateFlow<Int?>(null)
    val selectedMusicIdFlow: StateFlow<Int?> = _selectedMusicIdState.asStateFlow()

    private val _selectedCaptionStyleIdState = MutableStateFlow<String?>(null)
    val selectedCaptionStyleIdFlow: StateFlow<String?> =
        _selectedCaptionStyleIdState.asStateFlow()

    /**
     * Starts at 0.2 and is rounded to two decimals only when a recipe is built.
     */
    private val _musicVolumeState = MutableStateFlow(0.2f)
    val musicVolumeFlow: StateFlow<Float> = _musicVolumeState.asStateFlow()

    /**
     * Even while this is null, a recipe whose template has an image style gets a CustomStyle, with
     * null pre and after prompts.
     */
    private val _customStyleState = MutableStateFlow<CustomStyle?>(null)
    val customStyleFlow: StateFlow<CustomStyle?> = _customStyleState.asStateFlow()

    private val _promptState = MutableStateFlow(ImageStylingFaqState())
    val promptFlow: StateFlow<ImageStylingFaqState> = _promptState.asStateFlow()

    private val _templatesFaqState = MutableStateFlow(TemplatesFAQState())
    val templatesFaqFlow: StateFlow<TemplatesFAQState> = _templatesFaqState.asStateFlow()

    // The states under the names the navigation handlers and the Java bodies use.
    val templatesState get() = _templatesState
    /**
     * These getters return the mutable flows, not the read-only views, so callers can assign
     * values directly.
     */
    val backgroundMusicState get() = _backgroundMusicState
    val captionStylesState get() = _captionStylesState
    val voicesState get() = _voicesState
    val costEstimationState get() = _costEstimationState
    val generationState get() = _generationState
    val selectedTemplateUuidState get() = _selectedTemplateUuidState
    val selectedVoiceIdState get() = _selectedVoiceIdState
    val selectedMusicIdState get() = _selectedMusicIdState
    val selectedCaptionStyleIdState get() = _selectedCaptionStyleIdState
    val musicVolumeState get() = _musicVolumeState
    val customStyleState get() = _customStyleState
    val promptState get() = _promptState
    val templatesFaqState get() = _templatesFaqState

    init {
        // Each collector runs until viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { collectTemplates() }
        viewModelScope.launch(Dispatchers.IO) { collectVoices() }
        viewModelScope.launch(Dispatchers.IO) { collectSounds() }
        viewModelScope.launch(Dispatchers.IO) { collectBackgroundMusic() }
        // The two loaders run on viewModelScope's default main dispatcher rather than IO. Each
        // object is cast to a suspending lambda with a receiver, and that cast throws
        // ClassCastException if the object does not implement that function type.
        viewModelScope.launch(block = VideoTemplateFaqLoader(this@AutomationViewModel, null) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch(block = ScenePromptFaqLoader(this@AutomationViewModel, null) as suspend CoroutineScope.() -> Unit)
    }

    // The loaders' bodies are the Java classes beside this file (ResultEmitter, the FAQ loaders).
    private suspend fun collectTemplates() = getTemplatesUseCase().collect(ResultEmitter(this, 4))

    private suspend fun collectVoices() = getVoicesUseCase().collect(ResultEmitter(this, 1))

    private suspend fun collectSounds() = getSoundsUseCase().collect(ResultEmitter(this, 2))

    /** The caption styles come with the templates. */
    private suspend fun collectBackgroundMusic() = getTemplatesUseCase.captionStyles().collect(ResultEmitter(this, 3))

    /** Relates the user to the template on Customer.io (viewed, played). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runAutomation(personId: String?, templateUuid: String, data: Map<*, *>?) {
        // Returns without calling the use case when the first argument is null. A null data map
        // becomes empty. Because the cast is unchecked, key and value types are not verified here
        // and reach the use case as they are.
        addRelationshipToCioUseCase(personId ?: return, templateUuid, data.orEmpty() as Map<String, Boolean>)
    }

    /**
     * Launches the automation for [templateUuid] on the IO dispatcher.
     */
    fun launchAutomation(prompt: String?, templateUuid: String, data: Map<*, *>?) {
        // Fire-and-forget: the caller gets no result or error back, and the work is cancelled if
        // the view model is cleared before it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            runAutomation(prompt, templateUuid, data)
        }
    }

    // ==================== AUTOMATION ====================

    companion object {
        /**
         * Copies the selected template's recipe with the chosen voice, background music,
         * caption style, custom image style and script instructions.
         */
        fun buildAutomationRecipe(
            viewModel: AutomationViewModel,
            prompt: String?,
            script: String?
        ): AutomationRecipe? {
            // All values are snapshots read once at call time, so later changes to the flows do
            // not alter the returned recipe.
            val selectedTemplateUuid = viewModel._selectedTemplateUuidState.value
            val selectedMusicId = viewModel._selectedMusicIdState.value
            val selectedVoiceId = viewModel._selectedVoiceIdState.value
            val selectedCaptionStyleId = viewModel._selectedCaptionStyleIdState.value
            // Each lookup takes the first item whose id equals the selection. An id absent from
            // the list gives null.
            val selectedTemplate = viewModel._templatesState.value.templates
                .firstOrNull { it.templateUuid == selectedTemplateUuid }
            val selectedCaptionStyle = viewModel._captionStylesState.value.videoCaptionStyles
                .firstOrNull { it.id == selectedCaptionStyleId }
            val selectedVoice = viewModel._voicesState.value.videoVoices
                .firstOrNull { it.id == selectedVoiceId }
            val selectedMusic = viewModel._backgroundMusicState.value.backgroundMusics
                .firstOrNull { it.id == selectedMusicId }

            // With no matching template, or when any nested part down to audioTracks is null, the
            // list starts empty and the music track becomes its only entry.
            val existingTracks = selectedTemplate?.automationRecipe?.baseVisualSchema
                ?.audios?.audioTracks ?: ArrayList()
            val trackList = existingTracks.toMutableList()

            // Only the first background_music track is replaced. For example, tracks [voice,
            // background_music] keep the voice and swap index 1, while [voice] gets the music
            // track appended at index 1.
            val musicTrackIndex = trackList.indexOfFirst { it.type == "background_music" }
            // Rounds to two decimals through a US-locale string, so 0.456f gives "0.46" and then
            // 0.46, and the default 0.2f gives "0.20" and then 0.2. The result is 0.2 if parsing
            // fails.
            val musicVolume: Double = String.format(Locale.US, "%.2f", viewModel._musicVolumeState.value)
                .replace(",", ".").toDoubleOrNull() ?: 0.2
            // Built even when no music is selected, in which case src and durationInSeconds are
            // null. loop, remote and speed are fixed values.
            val mergedTrack = AudioTrack(
                src = selectedMusic?.url,
                loop = true,
                remote = true,
                volume = musicVolume,
                speed = 1,
                durationInSeconds = selectedMusic?.durationSeconds,
                type = "background_music"
            )

            if (musicTrackIndex >= 0) {
                trackList[musicTrackIndex] = mergedTrack
            } else {
                trackList.add(mergedTrack)
            }

            // Returns null when no template matches or the template has no recipe. Each nested
            // copy runs only if that part exists, so a null captions or audios section stays null,
            // and with null audios the prepared track list is dropped. music is set to No music
            // with 0.0 whenever baseVisualSchema exists.
            return selectedTemplate?.automationRecipe?.let { recipe ->
                recipe.copy(
                    baseVisualSchema = recipe.baseVisualSchema?.copy(
                        captions = recipe.baseVisualSchema.captions?.copy(
                            captionStyle = selectedCaptionStyle?.captionStyle
                        ),
                        audios = recipe.baseVisualSchema.audios?.copy(audioTracks = trackList),
                        music = Music("No music", 0.0)
                    ),
                    aiVoice = if (selectedVoice != null && !selectedVoice.voiceName.isBlank()) {
                        // A voice is set only when one matched and its name is not blank;
                        // otherwise aiVoice is null. The script and prompt replace rawTranscript
                        // and prompt only if scriptInstructions exists.
                        AIVoice(selectedVoice.engine, selectedVoice.url, selectedVoice.voiceName)
                    } else null,
                    scriptInstructions = recipe.scriptInstructions?.copy(rawTranscript = script, prompt = prompt),
                    imageStyle = recipe.imageStyle?.copy(
                        customStyle = CustomStyle(
                            prePrompt = viewModel._customStyleState.value?.prePrompt,
                            afterPrompt = viewModel._customStyleState.value?.afterPrompt
                        )
                    )
                )
            }
        }
    }

}
