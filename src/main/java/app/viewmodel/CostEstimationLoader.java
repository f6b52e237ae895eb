package app.viewmodel;

import app.cognito.serde.AttributeTypeSerializer;
import app.generatevideo.ui.CostEstimationState;
import app.media.NoWhenBranchMatchedException;
import com.brilavio.shortx.domain.model.CostEstimation;
import coroutine.Continuation;
import function.TwoArgAction;
import loadstate.Error;
import loadstate.Loading;
import loadstate.Resource;
import loadstate.Success;
import runtime.Unit;
import stateflow.MutableStateFlowRef;
import suspendable.SuspendLambda;
import suspension.CoroutineSuspended;

/**
 * Coroutine body that maps one Resource event to a CostEstimationState on
 * viewModel.videoGenerationState.
 */
public final class CostEstimationLoader extends SuspendLambda implements TwoArgAction
{
  public Object event;
  public final AutomationViewModel viewModel;

  public CostEstimationLoader(final AutomationViewModel viewModel, final Continuation continuation) {
    super(2, continuation);
    this.viewModel = viewModel;
  }

  @Override
  public final Continuation create(final Object event, final Continuation continuation) {
    final CostEstimationLoader costEstimationLoader = new CostEstimationLoader(this.viewModel, continuation);
    costEstimationLoader.event = event;
    return costEstimationLoader;
  }

  @Override
  public final Object invoke(final Object o, final Object o2) {
    // Runs the body right away and always returns Unit, because the body never suspends.
    final CostEstimationLoader costEstimationLoader = (CostEstimationLoader)this.create((Resource)o, (Continuation)o2);
    final Unit a = Unit.INSTANCE;
    costEstimationLoader.invokeSuspend(a);
    return a;
  }

  @Override
  public final Object invokeSuspend(final Object o) {
    final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
    AttributeTypeSerializer.throwOnFailure(o);
    final Resource resource = (Resource)this.event;
    final MutableStateFlowRef videoGenerationState = this.viewModel.videoGenerationState;
    CostEstimationState costEstimationState;
    if (resource instanceof Loading) {
      costEstimationState = new CostEstimationState(true, null, null, 6);
    }
    else if (resource instanceof Success) {
      // Success data is cast to CostEstimation. Null data passes the cast and is stored as null,
      // unlike the list states.
      costEstimationState = new CostEstimationState(false, (CostEstimation)resource.data, null, 5);
    }
    else {
      // Any other Resource subtype throws.
      if (!(resource instanceof Error)) {
        throw new NoWhenBranchMatchedException();
      }
      costEstimationState = new CostEstimationState(false, null, resource.message, 3);
    }
    videoGenerationState.getClass();
    videoGenerationState.updateState(null, costEstimationState);
    return Unit.INSTANCE;
  }
}
