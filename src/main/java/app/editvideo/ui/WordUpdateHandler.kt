package app.editvideo.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brilavio.shortx.R
import com.brilavio.shortx.domain.model.Word

class WordUpdateHandler(
    private val context: Context,
    private val words: List<Word>,
    private val onWordUpdated: (Word, Int?) -> Any?,
    private val selectedWord: MutableState<Any?>,
    private val showDialog: MutableState<Any?>
) : Function1<Word?, Unit> {
    override fun invoke(updatedWord: Word?) {
        val text = updatedWord!!.text
        // A null or blank edit is rejected with a short toast, and the dialog stays open.
        if (text == null || text.isBlank()) {
            Toast.makeText(this.context, this.context.getString(R.string.stock_home), 0).show()
            return
        }
        // The selected word is found by identity, so of two equal words the tapped one is renamed;
        // a word that is absent or null gives -1, which is passed on.
        val index = this.words.indexOfFirst { it === this.selectedWord.value }
        this.onWordUpdated(updatedWord, index)
        this.showDialog.value = false
    }
}
