/*
 * Binds a callback to one music item; invoking it passes only that item's id.
 */
package app.editvideo.ui

import com.brilavio.shortx.domain.model.BackgroundMusic

class MusicIdAction(private val callback: (Int?) -> Unit, private val music: BackgroundMusic
) : Function0<Unit> {
    override fun invoke() {
        callback(music.id)
    }
}
