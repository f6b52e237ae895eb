/*
 * Applies a picked template by storing its uuid and copying the recipe's caption style, background
 * music, music volume, voice and custom image style into the view model's state. It then opens
 * either caption styling or script creation. Each setting looks the uuid up again in the current
 * template list.
 */
package app.navigation

import androidx.navigation.NavHostController
import app.viewmodel.AutomationViewModel

class TemplateSelectedHandler(
    private val viewModel: AutomationViewModel,
    private val navController: NavHostController,
) : (String, Boolean) -> Unit {
    override operator fun invoke(
        selectedTemplateUuid: String,
        openCaptionStyling: Boolean,
    ) {
        viewModel.selectedTemplateUuidState.value = selectedTemplateUuid
        val list = viewModel.templatesState.value.templates
        val value = list.find { it.templateUuid == selectedTemplateUuid }
        val id = value?.automationRecipe?.baseVisualSchema?.captions?.captionStyle?.id
        // Caption style, music and voice replace the previous selection only when a match exists;
        // otherwise the earlier choice stays.
        id?.also { viewModel.selectedCaptionStyleIdState.value = it }
        val track = viewModel.templatesState.value.templates
            .find { it.templateUuid == selectedTemplateUuid }
            ?.automationRecipe?.baseVisualSchema?.audios?.audioTracks
            ?.find { it.type == "background_music" }
        // The music is matched by comparing each catalogue URL with the template track's src,
        // ignoring case.
        viewModel.backgroundMusicState.value.backgroundMusics.find {
            it.url.equals(
                track?.src,
                ignoreCase = true,
            )
        }?.id?.also {
            viewModel.selectedMusicIdState.value = it
        }
        // Unlike the settings above, volume is always overwritten: a track volume of 0.5 becomes
        // 0.5f, and a missing template, track or volume becomes 0.2f.
        viewModel.musicVolumeState.value = viewModel.templatesState.value.templates
            .find { it.templateUuid == selectedTemplateUuid }
            ?.automationRecipe?.baseVisualSchema?.audios?.audioTracks
            ?.find { it.type == "background_music" }
            ?.volume?.toFloat() ?: 0.2f
        val voiceName = viewModel.templatesState.value.templates
            .find { it.templateUuid == selectedTemplateUuid }
            ?.automationRecipe?.aiVoice?.voiceName
        viewModel.voicesState.value.videoVoices.find {
            it.voiceName.equals(
                voiceName,
                ignoreCase = true,
            )
        }?.id?.also {
            viewModel.selectedVoiceIdState.value = it
        }
        // This value is also always overwritten, so a template without a custom style clears any
        // earlier one to null.
        viewModel.customStyleState.value = viewModel.templatesState.value.templates
            .find { it.templateUuid == selectedTemplateUuid }
            ?.automationRecipe?.imageStyle?.customStyle
        if (openCaptionStyling) {
            navController.navigate("caption_styling_screen")
        } else {
            navController.navigate("create_script_screen")
        }
    }
}
