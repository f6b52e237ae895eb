/*
 * create ignores its argument and returns a fresh instance bound to the same view model. invoke
 * then runs that instance's body at once and returns Unit. The body builds a one-entry FAQ about
 * template customization and overwrites templatesFaqState, so running it again only republishes
 * the same content.
 */
package app.viewmodel;

import kotlin.ResultKt;
import app.templates.ui.TemplatesFAQState;
import com.brilavio.shortx.domain.model.FAQ;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that publishes a fixed single-entry FAQ state to viewModel.templatesFaqState.
 */
public final class VideoTemplateFaqLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The only state this lambda carries; every instance made by create shares it.
     */
    public final AutomationViewModel viewModel;

    public VideoTemplateFaqLoader(final AutomationViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // The scope argument is dropped because the body reads nothing from it.
        return new VideoTemplateFaqLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to CoroutineScope, so a value of another type throws
        // ClassCastException before any state is written.
        final VideoTemplateFaqLoader videoTemplateFaqLoader = (VideoTemplateFaqLoader)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit a = Unit.INSTANCE;
        videoTemplateFaqLoader.invokeSuspend(a);
        return a;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the FAQ is published.
        ResultKt.throwOnFailure(o);
        final MutableStateFlow templatesFaqFlow = this.viewModel.getTemplatesFaqState();
        // The single entry, with id 1, states which template parts can be changed and which stay
        // fixed.
        final TemplatesFAQState templatesFAQState = new TemplatesFAQState(CollectionsKt.listOf(new FAQ(1, "What can I customize in a selected video template, and what are the fixed elements?", "When selecting a video template, you can customize the voice, sound, and image style, and add your own script. Fixed elements include the template's font and caption styles, which are preselected to maintain the design's integrity.", 1)), 5);
        // Throws NullPointerException if the view model returned no flow, before setValue runs.
        templatesFaqFlow.getClass();
        templatesFaqFlow.setValue(templatesFAQState);
        return Unit.INSTANCE;
    }
}
