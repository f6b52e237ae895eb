/*
 * Holds the editing state for one automation video and sends edits back through re-renders. Each
 * piece of state lives in a MutableStateFlow with a read-only view. The load functions copy the
 * schema, images and captions out of the video collected by loadVideoFlow. The update functions
 * write the edited lists, chosen music or volume back into the schema state and then call
 * saveVideoSchema. rerenderVideo sends the video's recipe, with the edited schema swapped in when
 * one is set, and reports progress through errorState. loadVideo must run after a video has
 * arrived; until then the schema stays null and the update functions return without doing
 * anything.
 */
package app.automation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.AppEventUseCase
import app.analytics3.ScreenTrackingUseCase
import app.analytics3.TemplateCategoryUseCase
import app.analytics3.VideoDetailUseCase
import app.analytics3.VideoDownloadUseCase
import app.analytics3.VideoFeedUseCase
import app.analytics3.VideoShareUseCase
import app.resource.Resource as Result
import synonix.GenerateImageState
import synonix.ImageCostEstimationState
import com.brilavio.shortx.domain.model.AudioTrack
import com.brilavio.shortx.domain.model.Audios
import com.brilavio.shortx.domain.model.BaseVisualSchema
import com.brilavio.shortx.domain.model.Caption
import com.brilavio.shortx.domain.model.Image
import com.brilavio.shortx.domain.model.Music
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.clock.TimeProvider

class AutomationViewModel(
    private val subscribeToVideoByIdUseCase: VideoDownloadUseCase,
    val getSoundsUseCase: TemplateCategoryUseCase,
    private val ablyRealtime: TimeProvider,
    val getImageCostEstimationUseCase: VideoFeedUseCase,
    val generateImageUseCase: VideoShareUseCase,
    val rerenderVideoUseCase: VideoDetailUseCase,
    val trackUserStartAutomationUseCase: AppEventUseCase,
    val trackAutomationErrorUseCase: ScreenTrackingUseCase
) : ViewModel() {

    /**
     * Holds the latest result of the video subscription; rerenderVideo, the update functions and
     * saveVideoSchema read the video's uuid or recipe from here.
     */
    val _videoState = MutableStateFlow(VideoState())
    val videoState = _videoState.asStateFlow()

    /**
     * Null until loadVideo copies the video's schema in; edits are written here, and rerenderVideo
     * uses this value in place of the recipe's own schema.
     */
    val _baseVisualSchemaState = MutableStateFlow<BaseVisualSchema?>(null)
    val baseVisualSchemaState = _baseVisualSchemaState.asStateFlow()

    val _musicState = MutableStateFlow(BackgroundMusicState())
    val musicState = _musicState.asStateFlow()

    /**
     * Matched against each loaded sound's id in updateBackgroundMusic; a null or unmatched id
     * still gives a track, but with no source and no duration.
     */
    private val _selectedMusicId = MutableStateFlow<Int?>(null)
    val selectedMusicId = _selectedMusicId.asStateFlow()

    /**
     * Volume for the background track; the starting 0.5f is written into the track as 0.5.
     */
    private val _musicVolume = MutableStateFlow(0.5f)
    val musicVolume = _musicVolume.asStateFlow()

    val _captions = MutableStateFlow<List<Caption>>(emptyList())
    val captions = _captions.asStateFlow()

    val _images = MutableStateFlow<List<Image>>(emptyList())
    val images = _images.asStateFlow()

    val _selectedIndex = MutableStateFlow(0)
    val selectedIndex = _selectedIndex.asStateFlow()

    val _imageCostState = MutableStateFlow(ImageCostEstimationState())
    val imageCostState = _imageCostState.asStateFlow()

    val _generationState = MutableStateFlow(GenerateImageState())
    val generationState = _generationState.asStateFlow()

    val _generatedImages = MutableStateFlow<MutableList<String>>(mutableListOf())
    val generatedImages = _generatedImages.asStateFlow()

    val _errorState = MutableStateFlow(RerenderVideoState())
    val errorState = _errorState.asStateFlow()

    private var currentVideoUuid: String? = null
    /**
     * The collection started by loadVideoFlow, kept so that a later call or onCleared can cancel
     * it.
     */
    private var job: Job? = null

    init {
        // The connection stays open for the whole lifetime of the ViewModel and is closed in
        // onCleared.
        ablyRealtime.client.connection.connect()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Any result that is not Loading ends the wait, whether Success or Error; null
                // data becomes an empty sound list.
                val list = getSoundsUseCase().first { it !is Result.Loading }.data
                _musicState.update { current ->
                    current.copy(isLoading = false, sounds = list ?: emptyList())
                }
            } catch (e: Exception) {
                // Errors from the use case land here, and so does the NoSuchElementException that
                // first throws if the flow completes having emitted only Loading.
                _musicState.update { current ->
                    current.copy(isLoading = false, error = e.message ?: "Failed to load music")
                }
            }
        }
    }

    // region -- video schema --
    fun loadVideoFlow(videoUuid: String) {
        // Each call cancels the previous collection and starts a new one.
        job?.cancel()
        job = viewModelScope.launch {
            subscribeToVideoByIdUseCase(videoUuid)
                .collect { r ->
                    when (r) {
                        is Result.Error -> {
                            _videoState.update {
                                it.copy(isLoading = false, error = r.message)
                            }
                        }

                        is Result.Loading -> {
                            // Loading clears an earlier error but keeps the video already held, so
                            // the screen keeps showing it.
                            _videoState.update {
                                it.copy(isLoading = true, error = null)
                            }
                        }

                        is Result.Success -> {
                            val videoNew = r.data
                            // Update only if the video data changes
                            if (_videoState.value.video != videoNew) {
                                _videoState.update {
                                    it.copy(isLoading = false, video = videoNew, error = null)
                                }
                            } else {
                                // The video already held stays; its load (again, on coming back) ends.
                                _videoState.update { it.copy(isLoading = false, error = null) }
                            }
                        }
                    }
                }
        }
    }

    fun rerenderVideo() {
        // Nothing is launched until a video has loaded, so calls made before the first Success are
        // ignored.
        val currentUuid = _videoState.value.video?.videoUuid
        if (currentUuid != null) {
            viewModelScope.launch {
                try {
                    // The video's recipe carries the schema being edited, so a re-render keeps the edits.
                    val recipe = _videoState.value.video?.input ?: return@launch
                    val schema = _baseVisualSchemaState.value
                    // Both schema fields of the recipe get the edited schema; when loadVideo has
                    // not run and the schema is null, the recipe goes out unchanged.
                    val edited = if (schema == null) recipe else recipe.copy(videoSchema = schema, baseVisualSchema = schema)
                    rerenderVideoUseCase(edited, currentUuid).collect { result ->
                        when (result) {
                            is Result.Success -> {
                                // The data returned by the re-render is stored as errorState's
                                // videoUuid.
                                _errorState.update { it.copy(isLoading = false, videoUuid = result.data, error = null) }
                            }

                            is Result.Error -> {
                                // Tracking runs in its own coroutine, so the errorState update
                                // below does not wait for it.
                                viewModelScope.launch {
                                    try {
                                        trackAutomationErrorUseCase(
                                            result.message ?: "Unknown Error."
                                        )
                                    } catch (_: Exception) {
                                        // tracking failures do not affect the rerender state
                                    }
                                }
                                _errorState.update {
                                    it.copy(
                                        isLoading = false,
                                        error = result.message
                                    )
                                }
                            }

                            is Result.Loading -> {
                                _errorState.update {
                                    it.copy(
                                        isLoading = true,
                                        error = null
                                    )
                                }
                            }
                        }
                    }
                } catch (_: Exception) {
                    // a failed rerender leaves the current state unchanged
                }
            }
        }
    }

    /** Takes the loaded video's schema and its images as the ones being edited. */
    fun loadVideo() {
        val schema = _videoState.value.video?.schema
        _baseVisualSchemaState.value = schema
        // Images come from the image transition series; a null at any step along the chain gives
        // an empty list.
        _images.value = schema?.images?.imageTransitionSeries?.backgroundImages.orEmpty()
    }

    suspend fun loadSounds() = fetchList()

    /** Takes the loaded video's caption words as the ones being edited. */
    fun loadCaptions() {
        _captions.value = _videoState.value.video?.schema?.captions?.words.orEmpty()
    }
    // endregion

    // region -- image part --
    fun updateImageTransition() {
        viewModelScope.launch {
            // Returns without saving until loadVideo has set a schema.
            val baseVisual = _baseVisualSchemaState.value ?: return@launch
            val imagesList = _images.value
            val images = baseVisual.images
            // without images the schema state is kept as it is
            _baseVisualSchemaState.value = images?.let {
                baseVisual.copy(
                    images = it.copy(
                        imageTransitionSeries = it.imageTransitionSeries?.copy(backgroundImages = imagesList)
                    )
                )
            } ?: baseVisual
            // Without a loaded video, the uuid passed on is an empty string.
            val videoUuid = _videoState.value.video?.videoUuid ?: ""
            _baseVisualSchemaState.value?.let { saveVideoSchema(videoUuid, it) }
        }
    }
    // endregion

    // region -- captions part --
    fun updateCaptions() {
        viewModelScope.launch {
            val baseVisual = _baseVisualSchemaState.value ?: return@launch
            val captionsList = _captions.value
            // without captions the schema state is kept as it is
            _baseVisualSchemaState.value = baseVisual.captions?.let {
                baseVisual.copy(captions = it.copy(words = captionsList))
            } ?: baseVisual
            val videoUuid = _videoState.value.video?.videoUuid ?: ""
            _baseVisualSchemaState.value?.let { saveVideoSchema(videoUuid, it) }
        }
    }
    // endregion

    // region -- music part --
    fun selectMusic(musicId: Int) {
        _selectedMusicId.value = musicId
        // updateBackgroundMusic reads the id just stored from _selectedMusicId, so it must be set
        // before the launch.
        viewModelScope.launch { updateBackgroundMusic() }
    }

    /**
     * Builds one background_music track from the selected sound and the current volume, replaces
     * the existing track or appends a new one, writes the result into the schema, and then saves
     * it.
     */
    private fun updateBackgroundMusic() {
        val baseVisual = _baseVisualSchemaState.value ?: return
        val music = _musicState.value.sounds.find { it.id == _selectedMusicId.value }
        val volumeValue = _musicVolume.value
        val currentTracks = baseVisual.audios?.audioTracks?.toMutableList() ?: mutableListOf()
        // Only the first track whose type is background_music is replaced; -1 means none exists
        // yet, and the new track is added at the end.
        val musicIndex = currentTracks.indexOfFirst { it.type == "background_music" }
        // The volume is rounded to two places, so 0.456f formats as "0.46" and parses to 0.46.
        // Locale.US already gives a dot, and a failed parse falls back to 0.2.
        val newTrack = AudioTrack(
            src = music?.url,
            loop = true,
            remote = true,
            volume = String.format(Locale.US, "%.2f", volumeValue).replace(",", ".").toDoubleOrNull() ?: 0.2,
            speed = 1,
            durationInSeconds = music?.durationSeconds,
            type = "background_music"
        )
        if (musicIndex >= 0) {
            currentTracks[musicIndex] = newTrack
        } else {
            currentTracks.add(newTrack)
        }
        // without audios yet, the track list becomes the schema's audios
        val audios = baseVisual.audios?.copy(audioTracks = currentTracks) ?: Audios(currentTracks)
        // the template music is replaced by the background track; without it only the tracks change
        _baseVisualSchemaState.value = if (baseVisual.music != null) {
            baseVisual.copy(
                audios = audios,
                music = Music("No music", 0.0)
            )
        } else {
            baseVisual.copy(audios = audios)
        }
        val videoUuid = _videoState.value.video?.videoUuid ?: ""
        _baseVisualSchemaState.value?.let { saveVideoSchema(videoUuid, it) }
    }

    fun setMusicVolume(volume: Float) {
        // Each call rebuilds and saves the whole schema, so a stream of volume changes leads to
        // one save per value.
        _musicVolume.value = volume
        viewModelScope.launch { updateBackgroundMusic() }
    }
    //endregion

    /**
     * The backend keeps a video's schema with its recipe: the schema is saved as a re-render of the
     * video whose recipe carries it (saveRecipe reads the current schema state, which callers pass).
     */
    fun saveVideoSchema(videoUuid: String, schema: BaseVisualSchema) {
        viewModelScope.launch { videoState.value.video?.input?.let { saveRecipe(it) } }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the video subscription and closes the connection opened in init.
        job?.cancel()
        ablyRealtime.close()
    }
}
