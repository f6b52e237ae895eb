/*
 * Maps a voice tag to its tag text; both shared instances return the same result.
 */
package app.prisarix.ui

import com.brilavio.shortx.domain.model.VoiceTag

class TagTextSelector(
    private val kind: Int
) : (VoiceTag) -> String {
    override operator fun invoke(tag: VoiceTag): String {
        return tag.tag
    }

    companion object {
        val ALL_TAGS = TagTextSelector(0)
        val FIRST_TAG = TagTextSelector(1)
    }
}
