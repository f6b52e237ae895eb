package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backgroundmusic.screen.BackgroundMusicList
import app.video.captionstyling.VideoCaptionStylesState
import com.brilavio.shortx.domain.model.AIVoice
import com.brilavio.shortx.domain.model.AudioTrack
import com.brilavio.shortx.domain.model.AutomationRecipe
import com.brilavio.shortx.domain.model.CustomStyle
import com.brilavio.shortx.domain.model.FAQ
import com.brilavio.shortx.domain.model.Music
import config.DelegateFactory
import app.templates.ui.TemplatesFAQState
import app.generatevideo.ui.CostEstimationState
import app.generatevideo.ui.GenerateVideoState
import app.generatevideo.ui.ScriptState
import app.pelnodor.PelnoDorFaqState
import java.util.Locale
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
import app.prisarix.ui.PrisaRixState
import app.resource.Resource

/**
 * Holds the automation screen's state as separate flows and builds the automation recipe from the
 * user's current selections.
 */
class AutomationViewModel(
    private val getTemplatesUseCase: TemplateUseCase,
    private val configStore: DelegateFactory?,
    private val getVoicesUseCase: TemplateListUseCase,
    private val getSoundsUseCase: TemplateCategoryUseCase,
    private val generateScriptUseCase: TemplateSearchUseCase,
    private val generateVideoUseCase: VideoSearchUseCase,
    private val getTemplateCostEstimationUseCase: TemplateDetailUseCase,
    private val addRelationshipToCioUseCase: EventTrackingAnalyticsUseCase,
    private val trackUserStartAutomationUseCase: AppEventUseCase,
    private val trackAutomationErrorUseCase: ScreenTrackingUseCase
) : ViewModel() {

    private val _templatesState = MutableStateFlow(TemplatesUiState())
    val templatesFlow: StateFlow<TemplatesUiState> = _templatesState.asStateFlow()

    private val _backgroundMusicState = MutableStateFlow(BackgroundMusicList())
    val backgroundMusicFlow: StateFlow<BackgroundMusicList> = _backgroundMusicState.asStateFlow()

    private val _voicesState = MutableStateFlow(VideoCaptionStylesState())
    val voicesFlow: StateFlow<VideoCaptionStylesState> = _voicesState.asStateFlow()

    private val _prisaRixState = MutableStateFlow(PrisaRixState())
    val prisaRixFlow: StateFlow<PrisaRixState> = _prisaRixState.asStateFlow()

    val scriptState = MutableStateFlow(ScriptState())
    val scriptFlow: StateFlow<ScriptState> = scriptState.asStateFlow()

    private val _videoGenerationState = MutableStateFlow(CostEstimationState())
    val videoGenerationFlow: StateFlow<CostEstimationState> = _videoGenerationState.asStateFlow()

    private val _generationState = MutableStateFlow(GenerateVideoState())
    val generationFlow: StateFlow<GenerateVideoState> = _generationState.asStateFlow()

    /**
     * Null means nothing is selected; the lookups in buildAutomationRecipe then find no match for
     * that choice.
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
     * Default music volume; it matches the fallback used when the formatted volume cannot be
     * parsed.
     */
    private val _musicVolumeState = MutableStateFlow(0.2f)
    val musicVolumeFlow: StateFlow<Float> = _musicVolumeState.asStateFlow()

    private val _customStyleState = MutableStateFlow<CustomStyle?>(null)
    val customStyleFlow: StateFlow<CustomStyle?> = _customStyleState.asStateFlow()

    private val _promptState = MutableStateFlow(PelnoDorFaqState())
    val promptFlow: StateFlow<PelnoDorFaqState> = _promptState.asStateFlow()

    private val _costState = MutableStateFlow(TemplatesFAQState())
    val costFlow: StateFlow<TemplatesFAQState> = _costState.asStateFlow()

    init {
        // Loaders run in viewModelScope, so they are cancelled when the view model is cleared; the
        // first four run on IO.
        viewModelScope.launch(Dispatchers.IO) { collectTemplates() }
        viewModelScope.launch(Dispatchers.IO) { collectVoices() }
        viewModelScope.launch(Dispatchers.IO) { collectSounds() }
        viewModelScope.launch(Dispatchers.IO) { collectBackgroundMusic() }
        viewModelScope.launch {
            _costState.value = TemplatesFAQState(faq = listOf(FAQ(1, "What can I customize in a selected video template, and what are the fixed elements?", "When selecting a video template, you can customize the voice, sound, and image style, and add your own script. Fixed elements include the template's font and caption styles, which are preselected to maintain the design's integrity.", 1)))
        }
        viewModelScope.launch {
            _promptState.value = PelnoDorFaqState(faq = listOf(FAQ(1, "How should I describe the scene in the Pre Prompt section?", "Use the Pre Prompt to detail the initial setup of your scene or image. Include main elements like setting, key objects, and characters. Be descriptive to guide the AI effectively.", 1), FAQ(2, "What details should I add in the After Prompt section?", "Add final touches or additional details like specific lighting conditions, mood enhancements, or additional features. This refines the scene further and adds depth or emotion.", 2)))
        }
    }

    private suspend fun collectTemplates() = getTemplatesUseCase().collect { resource ->
        _templatesState.value = when (resource) {
            is Resource.Loading -> TemplatesUiState(isLoading = true)
            is Resource.Success -> TemplatesUiState(templates = resource.data.orEmpty())
            is Resource.Error -> TemplatesUiState(errorMessage = resource.message)
        }
    }

    private suspend fun collectVoices() = getVoicesUseCase().collect { resource ->
        _prisaRixState.value = when (resource) {
            is Resource.Loading -> PrisaRixState(isLoading = true)
            is Resource.Success -> PrisaRixState(videoVoices = resource.data.orEmpty())
            is Resource.Error -> PrisaRixState(error = resource.message)
        }
    }

    private suspend fun collectSounds() = getSoundsUseCase().collect { resource ->
        _backgroundMusicState.value = when (resource) {
            is Resource.Loading -> BackgroundMusicList(isLoading = true)
            is Resource.Success -> BackgroundMusicList(backgroundMusics = resource.data.orEmpty())
            is Resource.Error -> BackgroundMusicList(error = resource.message)
        }
    }

    /** The caption styles come with the templates. */
    private suspend fun collectBackgroundMusic() = getTemplatesUseCase.captionStyles().collect { resource ->
        _voicesState.value = when (resource) {
            is Resource.Loading -> VideoCaptionStylesState(isLoading = true)
            is Resource.Success -> VideoCaptionStylesState(videoCaptionStyles = resource.data.orEmpty())
            is Resource.Error -> VideoCaptionStylesState(error = resource.message)
        }
    }

    /** Relates the user to the template on Customer.io (viewed, played). */
    @Suppress("UNCHECKED_CAST")
    private suspend fun runAutomation(personId: String?, templateUuid: String, data: Map<*, *>?) {
        addRelationshipToCioUseCase(personId ?: return, templateUuid, data.orEmpty() as Map<String, Boolean>)
    }

    /**
     * Launches the automation for [templateUuid] on the IO dispatcher.
     */
    fun launchAutomation(prompt: String?, templateUuid: String, data: Map<*, *>?) {
        // Returns at once; the automation runs on IO and stops if the view model is cleared.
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
        private fun buildAutomationRecipe(
            viewModel: AutomationViewModel,
            prompt: String?,
            script: String?
        ): AutomationRecipe? {
            val selectedTemplateUuid = viewModel._selectedTemplateUuidState.value
            val selectedMusicId = viewModel._selectedMusicIdState.value
            val selectedVoiceId = viewModel._selectedVoiceIdState.value
            val selectedCaptionStyleId = viewModel._selectedCaptionStyleIdState.value
            val selectedTemplate = viewModel._templatesState.value.templates
                .firstOrNull { it.templateUuid == selectedTemplateUuid }
            val selectedCaptionStyle = viewModel._voicesState.value.videoCaptionStyles
                .firstOrNull { it.id == selectedCaptionStyleId }
            val selectedVoice = viewModel._prisaRixState.value.videoVoices
                .firstOrNull { it.id == selectedVoiceId }
            val selectedMusic = viewModel._backgroundMusicState.value.backgroundMusics
                .firstOrNull { it.id == selectedMusicId }

            // With no existing tracks this starts empty, so the music track is appended as the
            // only entry.
            val existingTracks = selectedTemplate?.automationRecipe?.baseVisualSchema
                ?.audios?.audioTracks ?: ArrayList()
            val trackList = existingTracks.toMutableList()

            // Only the first background_music track is replaced; without one, exactly one is
            // appended.
            val musicTrackIndex = trackList.indexOfFirst { it.type == "background_music" }
            // Locale.US keeps a dot separator so parsing succeeds, and two decimals drop float
            // noise, e.g. 0.237f becomes "0.24" and then 0.24.
            val musicVolume: Double = String.format(Locale.US, "%.2f", viewModel._musicVolumeState.value)
                .replace(",", ".").toDoubleOrNull() ?: 0.2
            // With no music selected, audio_url and duration are null but the track is still
            // added.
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

            // Null when no template matches the selected uuid or the template has no recipe.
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
