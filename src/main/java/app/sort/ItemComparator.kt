package app.sort

import com.brilavio.shortx.domain.model.Video

/** Orders videos newest first (ISO timestamps sort as text). */
class ItemComparator(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<Video> {
    override fun compare(a: Video, b: Video) = compareValues(b.createdAt, a.createdAt)
}
