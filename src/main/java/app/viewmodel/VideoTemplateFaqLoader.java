package app.viewmodel;

import app.cognito.serde.AttributeTypeSerializer;
import app.templates.ui.TemplatesFAQState;
import com.brilavio.shortx.domain.model.FAQ;
import coroutine.Continuation;
import function.TwoArgAction;
import runtime.Unit;
import scope.CoroutineScope;
import stateflow.MutableStateFlowRef;
import suspendable.SuspendLambda;
import suspension.CoroutineSuspended;

/**
 * Coroutine body that publishes a fixed single-entry FAQ state to viewModel.costState.
 */
public final class VideoTemplateFaqLoader extends SuspendLambda implements TwoArgAction {
    public final AutomationViewModel viewModel;

    public VideoTemplateFaqLoader(final AutomationViewModel viewModel, final Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // The scope argument is not kept; only the view model carries over to the new instance.
        return new VideoTemplateFaqLoader(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Executes the body synchronously and always returns Unit.
        final VideoTemplateFaqLoader videoTemplateFaqLoader = (VideoTemplateFaqLoader)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit a = Unit.INSTANCE;
        videoTemplateFaqLoader.invokeSuspend(a);
        return a;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
        AttributeTypeSerializer.throwOnFailure(o);
        final MutableStateFlowRef costState = this.viewModel.costState;
        // The text is constant, so repeated runs write the same state.
        final TemplatesFAQState templatesFAQState = new TemplatesFAQState(com.google.android.gms.internal.play_billing.A_2.k(new FAQ(1, "What can I customize in a selected video template, and what are the fixed elements?", "When selecting a video template, you can customize the voice, sound, and image style, and add your own script. Fixed elements include the template's font and caption styles, which are preselected to maintain the design's integrity.", 1)), 5);
        costState.getClass();
        costState.updateState(null, templatesFAQState);
        return Unit.INSTANCE;
    }
}
