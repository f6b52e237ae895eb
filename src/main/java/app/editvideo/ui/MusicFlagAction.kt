/*
 * Binds a callback to one music item; invoking it passes that item's id and premium flag.
 */
package app.editvideo.ui

import com.brilavio.shortx.domain.model.BackgroundMusic

class MusicFlagAction(private val callback: (Int?, Boolean) -> Unit, private val music: BackgroundMusic, private val premium: Boolean
) : Function0<Unit> {
    override fun invoke() {
        callback(music.id, premium)
    }
}
