package app.editvideo.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.Word

class WordUpdateHandler(
    private val context: Context,
    private val words: List<Word>,
    private val onWordUpdated: (Word, Int?) -> Unit,
    private val selectedWord: MutableState<Word?>,
    private val showDialog: MutableState<Boolean>
) : Function1<Word?, Unit> {
    override fun invoke(updatedWord: Word?) {
        val text = updatedWord!!.text
        // A null or blank edit is rejected with a short toast, and the dialog stays open.
        if (text == null || text.isBlank()) {
            Toast.makeText(this.context, this.context.getString(R.string.stock_home), 0).show()
            return
        }
        // indexOf compares with equals and gives -1 when the selected word is absent or null. That
        // -1 is passed on.
        val index = this.words.indexOf(this.selectedWord.value)
        this.onWordUpdated(updatedWord, index)
        this.showDialog.value = false
    }
}
