/*
 * Builds a value from the two states at the moment it is called and passes it to onSubmit. Kind 0
 * sends a copy of the Word with the new text. Any other kind sends a CustomStyle made from both
 * strings.
 */
package app.editvideo.ui

import androidx.compose.runtime.MutableState
import com.brilavio.shortx.domain.model.CustomStyle
import com.brilavio.shortx.domain.model.Word
import kotlin.jvm.internal.Lambda

class WordStyleAction(
    onSubmitLambda: Function1<*, *>,
    val nameState: MutableState<*>,
    val valueState: MutableState<*>,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    val onSubmit: (Any?) -> Any? = onSubmitLambda as (Any?) -> Any?

    override fun invoke(): Any? {
        if (kind == 0) {
            val updatedWord = (nameState.value as Word).copy(valueState.value as String)
            onSubmit(updatedWord)
        } else {
            val customStyle = CustomStyle(nameState.value as String?, valueState.value as String?)
            onSubmit(customStyle)
        }
        return Unit
    }
}
