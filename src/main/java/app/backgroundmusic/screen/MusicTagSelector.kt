package app.backgroundmusic.screen

import com.brilavio.shortx.domain.model.MusicTag

// Maps a MusicTag to its tag string; both variants behave the same
internal class MusicTagSelector(private val variant: Int) : Function1<MusicTag, Any?> {
    override fun invoke(tag: MusicTag): Any = when (variant) {
        0 -> tag.tag
        else -> tag.tag
    }

    /**
     * Shared stateless instances, so callers reuse them instead of allocating a selector on each
     * use.
     */
    companion object {
        val tagMapper: MusicTagSelector = MusicTagSelector(0)
        val tagMapperAlt: MusicTagSelector = MusicTagSelector(1)
    }
}
