/*
 * Routes one two-argument composable lambda to one of eleven composables, chosen by kind. It casts
 * the three stored arguments to the parameter types that branch needs. Every branch passes on the
 * composer it receives, together with flags built from the stored changedBits, so the same
 * composable is called again with the arguments saved at construction. The two secondary
 * constructors fix kinds 3 and 8 and place their arguments into the slots those branches read,
 * which is not the order of the constructor parameters.
 */
package app.editvideo.ui

import actions.ActionLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import feedback.FeedbackScreenKt
import feedback.FeedbackState
import app.editor.ComposeActionLambda
import app.editor.ItemContentLambda
import com.brilavio.shortx.domain.model.Word
import components.TextComponents
import kotlin.jvm.internal.Lambda
import lists.ListComposables
import material.HostComposables
import material.HostState
import material.ItemState
import material.ModalState
import settings.SettingsComposables
import settings.SettingsOption

/**
 * The three arguments have no fixed types; whoever builds this must store objects that match the
 * casts of the branch for its kind, or invoke fails with a ClassCastException.
 */
class ScreenComposableLambda2(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val changedBits: Int,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Stores the list in firstArg and the modifier in thirdArg because branch 3 reads them from
     * those slots, even though the modifier comes first here.
     */
    constructor(
        modifier: Modifier,
        list: List<*>,
        onItemClick: Function1<*, *>,
        bits: Int,
    ) : this(
        firstArg = list,
        secondArg = onItemClick,
        thirdArg = modifier,
        changedBits = bits,
        kind = 3,
    )

    /**
     * Puts the snackbar lambda in secondArg and the feedback state in thirdArg, matching the casts
     * in branch 8.
     */
    constructor(
        navController: NavController,
        feedbackState: FeedbackState,
        snackbar: ComposeActionLambda,
        bits: Int,
    ) : this(
        firstArg = navController,
        secondArg = snackbar,
        thirdArg = feedbackState,
        changedBits = bits,
        kind = 8,
    )

    /**
     * The flags given to each target come from changedBits stored at construction, not from the
     * changed value passed in here.
     */
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        val composer = composerValue as Composer
        (changedValue as Number).toInt()
        when (kind) {
            0 -> {
                // Every branch ORs bit 1 into the stored bits and runs the result through
                // updateChangedFlags before calling its target.
                val flags = updateChangedFlags(changedBits or 1)
                val onItemClick = secondArg as Function1<*, *>
                val onItemAction = thirdArg as Function1<*, *>
                EditVideoComposables.itemsList(firstArg as List<*>, onItemClick, onItemAction, composer, flags)
            }
            1 -> {
                val flags = updateChangedFlags(changedBits or 1)
                EditVideoComposables.wordEditor(
                    firstArg as Word,
                    secondArg as WordUpdateLambda,
                    thirdArg as Function0<*>,
                    composer,
                    flags
                )
            }
            2 -> {
                val flags = updateChangedFlags(changedBits or 1)
                val onClick = thirdArg as Function0<*>
                // headerRow takes the modifier first, so firstArg holds a Modifier for this kind,
                // unlike kind 3.
                EditVideoComposables.headerRow(firstArg as Modifier, secondArg as String, onClick, composer, flags)
            }
            3 -> {
                val flags = updateChangedFlags(changedBits or 1)
                val onItemClick = secondArg as Function1<*, *>
                // The slots are read crosswise here: thirdArg is the modifier and firstArg the
                // list, matching the primary-kind-3 constructor.
                EditVideoComposables.optionsGrid(thirdArg as Modifier, firstArg as List<*>, onItemClick, composer, flags)
            }
            4 -> {
                val flags = updateChangedFlags(changedBits or 1)
                val secondText = thirdArg as String
                TextComponents.labeledText(firstArg as Modifier, secondArg as String, secondText, composer, flags)
            }
            5 -> {
                val flags = updateChangedFlags(changedBits or 1)
                val option = secondArg as SettingsOption
                val onDismiss = thirdArg as Function0<*>
                SettingsComposables.optionSheet(firstArg as ModalState, option, onDismiss, composer, flags)
            }
            6 -> {
                val flags = updateChangedFlags(changedBits or 1)
                val onConfirm = firstArg as Function0<*>
                val action = thirdArg as ActionLambda
                // The second Function0 passed to confirmButtons comes from secondArg, between the
                // confirm callback and the action.
                SettingsComposables.confirmButtons(onConfirm, secondArg as Function0<*>, action, composer, flags)
            }
            7 -> {
                val flags = updateChangedFlags(changedBits or 1)
                val items = firstArg as List<*>
                val itemContent = thirdArg as ItemContentLambda
                ListComposables.itemList(items, secondArg as Function1<*, *>, itemContent, composer, flags)
            }
            8 -> {
                val flags = updateChangedFlags(changedBits or 1)
                val navController = firstArg as NavController
                val snackbar = secondArg as ComposeActionLambda
                FeedbackScreenKt.FeedbackScreen(navController, thirdArg as FeedbackState, snackbar, composer, flags)
            }
            9 -> {
                val flags = updateChangedFlags(changedBits or 1)
                // Kind 9 and the else branch both take a state, a modifier and a three-argument
                // content function, but they reach different composables.
                HostComposables.hostLayout(
                    firstArg as HostState,
                    secondArg as Modifier,
                    thirdArg as Function3<*, *, *, *>,
                    composer,
                    flags
                )
            }
            else -> {
                // Reached for kind 10 and for any value outside 0 to 9, so an unexpected kind
                // lands on itemLayout rather than failing.
                val flags = updateChangedFlags(changedBits or 1)
                val content = thirdArg as Function3<*, *, *, *>
                HostComposables.itemLayout(firstArg as ItemState, secondArg as Modifier, content, composer, flags)
            }
        }
        return Unit
    }
}
