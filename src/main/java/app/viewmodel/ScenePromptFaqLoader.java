/*
 * Publishes a fixed two-entry FAQ about the Pre Prompt and After Prompt sections to the view
 * model's prompt state. create ignores its argument and returns a fresh instance bound to the same
 * view model. invoke runs that instance's body at once and returns Unit. The body never suspends
 * and replaces whatever promptState held before.
 */
package app.viewmodel;

import kotlin.ResultKt;
import app.pelnodor.ImageStylingFaqState;
import kotlin.collections.CollectionsKt;
import com.brilavio.shortx.domain.model.FAQ;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ScenePromptFaqLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The only state this lambda carries; every instance made by create shares it.
     */
    public final AutomationViewModel viewModel;

    public ScenePromptFaqLoader(final AutomationViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // The scope argument is dropped because the body reads nothing from it.
        return new ScenePromptFaqLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to CoroutineScope, so a value of another type throws
        // ClassCastException before any state is written.
        final ScenePromptFaqLoader scenePromptFaqLoader = (ScenePromptFaqLoader)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit a = Unit.INSTANCE;
        scenePromptFaqLoader.invokeSuspend(a);
        return a;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the FAQ is published.
        ResultKt.throwOnFailure(o);
        final MutableStateFlow promptState = this.viewModel.getPromptState();
        // The entries go in as given, so the Pre Prompt entry with id 1 comes first in the list
        // and the After Prompt entry with id 2 comes second.
        final ImageStylingFaqState imageStylingFaqState = new ImageStylingFaqState(CollectionsKt.listOf(new FAQ[] { new FAQ(1, "How should I describe the scene in the Pre Prompt section?", "Use the Pre Prompt to detail the initial setup of your scene or image. Include main elements like setting, key objects, and characters. Be descriptive to guide the AI effectively.", 1), new FAQ(2, "What details should I add in the After Prompt section?", "Add final touches or additional details like specific lighting conditions, mood enhancements, or additional features. This refines the scene further and adds depth or emotion.", 2) }), 5);
        // Throws NullPointerException if the view model returned no flow, before setValue runs.
        promptState.getClass();
        promptState.setValue(imageStylingFaqState);
        return Unit.INSTANCE;
    }
}
