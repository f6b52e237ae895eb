/*
 * Builds a text button from one of two paths chosen by kind, using the composer and changed flags
 * passed in as untyped arguments. Kind 0 wraps content in a CallbackLambda that is remembered
 * across recompositions. Every other kind passes content straight through. Either way the body is
 * skipped when Compose reports nothing to redo, and trace events bracket the work only while
 * tracing is active.
 */
package app.editvideo.ui

import actions.CallbackLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import appupdate.AppUpdateButtonLabels
import kotlin.jvm.internal.Lambda
import material.Buttons

// kind 0: dismiss button of the rename dialog; otherwise: button of the app update dialog
class AlertDialogContentLambda(
    val kind: Int,
    val content: Function0<*>,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Casts both arguments before use, so callers must pass a Composer and a Number. The result is
     * always Unit.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as Composer
        val changed = (changedValue as Number).toInt()
        // When the masked flags equal 2 and the composer is skipping, the previous output is kept
        // and no button is emitted.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        if (kind == 0) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1424163292, changed, -1,
                    "com.brilavio.shortx.presentation.video.edit_video.RenameCaptionTagAlertDialog.<anonymous> (EditVideoScreen.kt:1194)"
                )
            }
            // The replace group keeps the remembered callback in its own slot, so it lines up from
            // one recomposition to the next.
            composer.startReplaceGroup(-1811742264)
            val onDismiss = content
            val dismissChanged = composer.changed(onDismiss)
            var remembered = composer.rememberedValue()
            // A new callback is built only when content is a different object or nothing is cached
            // yet. Otherwise the button receives the same onClick instance as before.
            if (dismissChanged || remembered === Composer.Empty) {
                remembered = CallbackLambda(8, onDismiss)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<*>
            // This must close the group opened above before the button is emitted, or the
            // composer's group nesting goes out of step.
            composer.endReplaceGroup()
            Buttons.textButton(
                onClick,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                EditVideoButtonLabels.dismissLabel,
                composer,
                805306368,
                510
            )
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -722223076, changed, -1,
                    "com.brilavio.shortx.presentation.app_update.AppUpdateAlertDialog.<anonymous> (AppUpdateAlertDialog.kt:46)"
                )
            }
            val label: ComposableLambda = AppUpdateButtonLabels.updateLabel
            // Unlike kind 0, this path does not remember a wrapper, so the button is handed
            // content itself.
            Buttons.textButton(
                content,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                label,
                composer,
                805306368,
                510
            )
        }
        // Pairs with the traceEventStart made on whichever path ran.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return Unit
    }
}
