/*
 * Click handler that reports a category key to a callback, either mapped from a display name or
 * forwarded as given.
 */
package app.editvideo.ui

class CategoryClickHandler private constructor(
    private val kind: Int,
    private val callback: (String) -> Unit,
    private val key: String?
) : Function0<Unit> {
    constructor(key: String, callback: (String) -> Unit) : this(0, callback, key)

    constructor(callback: (String) -> Unit, key: String?) : this(1, callback, key)

    override fun invoke() {
        when (kind) {
            // Kind 0 maps a label to its lowercase key, so "Sound" calls back with "sound"; any
            // other label does nothing.
            0 -> when (key!!) {
                "Images" -> callback.invoke("images")
                "Sound" -> callback.invoke("sound")
                "Captions" -> callback.invoke("captions")
                else -> Unit
            }
            else -> {
                // Kind 1 forwards the key unchanged and does nothing when it is null.
                key?.let { callback.invoke(it) }
            }
        }
    }
}
