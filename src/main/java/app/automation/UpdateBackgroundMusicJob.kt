package app.automation

import com.brilavio.shortx.domain.model.AudioTrack
import com.brilavio.shortx.domain.model.Audios
import com.brilavio.shortx.domain.model.Music
import java.util.Locale

// Replaces (or adds) the background music track in the current schema and saves it.
fun AutomationViewModel.updateBackgroundMusic() {
    // Without a base schema nothing changes and nothing is saved.
    val baseSchema = baseVisualSchemaState.value ?: return
    val selectedMusic = musicState.value.sounds.find { it.id == selectedMusicId.value }
    val volume = musicVolume.value
    // Volume is rounded to two decimals, e.g. 0.456f gives 0.46; text that fails to parse falls
    // back to 0.2.
    val backgroundTrack = AudioTrack(
        src = selectedMusic?.url,
        loop = true,
        remote = true,
        volume = String.format(Locale.US, "%.2f", volume).replace(",", ".").toDoubleOrNull() ?: 0.2,
        speed = 1,
        durationInSeconds = selectedMusic?.durationSeconds,
        type = "background_music"
    )
    val existingAudioTracks = baseSchema.audios?.audioTracks?.toMutableList() ?: mutableListOf()
    val backgroundMusicIndex = existingAudioTracks.indexOfFirst {
        it.type == "background_music"
    }
    // Only the first background track is replaced; any later ones are kept.
    if (backgroundMusicIndex >= 0) {
        existingAudioTracks[backgroundMusicIndex] = backgroundTrack
    } else {
        existingAudioTracks.add(backgroundTrack)
    }
    // When the schema has no audios yet, the new track list becomes its audios.
    val updatedAudios = baseSchema.audios?.copy(audioTracks = existingAudioTracks) ?: Audios(existingAudioTracks)
    val updatedMusic = Music("No music", 0.0)
    // A schema without music keeps its music field and only takes the updated audios.
    _baseVisualSchemaState.value = if (baseSchema.music != null) {
        baseSchema.copy(
            music = updatedMusic,
            audios = updatedAudios
        )
    } else {
        baseSchema.copy(audios = updatedAudios)
    }
    saveVideoSchema(
        videoUuid = videoState.value.video?.videoUuid ?: "",
        schema = baseVisualSchemaState.value ?: return
    )
}
