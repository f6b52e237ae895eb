/*
 * Each emission passes through create, which copies the value into a fresh instance. invoke then
 * runs that instance's body at once. The body picks a state by Resource subtype and overwrites the
 * view model's cost estimation flow. Nothing suspends, so invoke always returns Unit.
 */
package app.viewmodel;

import kotlin.ResultKt;
import app.generatevideo.ui.CostEstimationState;
import kotlin.NoWhenBranchMatchedException;
import com.brilavio.shortx.domain.model.CostEstimation;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.resource.Resource;
import app.resource.Resource.Error;
import app.resource.Resource.Loading;
import app.resource.Resource.Success;
import kotlin.Unit;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that maps one Resource event to a CostEstimationState on
 * viewModel.costEstimationState.
 */
public final class CostEstimationLoader extends SuspendLambda implements Function2<Object, Object, Object>
{
  /**
   * The Resource to map; create sets it on the new instance before invokeSuspend reads it.
   */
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
    // A fresh instance per call gives every emission its own event field, so one call never sees
    // another's value.
    final CostEstimationLoader costEstimationLoader = (CostEstimationLoader)this.create((Resource)o, (Continuation)o2);
    final Unit a = Unit.INSTANCE;
    costEstimationLoader.invokeSuspend(a);
    return a;
  }

  @Override
  public final Object invokeSuspend(final Object o) {
    final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows a failed resume value before any state is written.
    ResultKt.throwOnFailure(o);
    final Resource resource = (Resource)this.event;
    final MutableStateFlow costEstimationFlow = this.viewModel.getCostEstimationState();
    CostEstimationState costEstimationState;
    if (resource instanceof Loading) {
      costEstimationState = new CostEstimationState(true, null, null, 6);
    }
    else if (resource instanceof Success) {
      // Success casts its data to CostEstimation; data of another type throws ClassCastException
      // here, and the flow keeps its old value.
      costEstimationState = new CostEstimationState(false, (CostEstimation)resource.data, null, 5);
    }
    else {
      if (!(resource instanceof Error)) {
        // A subtype other than Loading, Success or Error fails loudly instead of leaving the flow
        // stale.
        throw new NoWhenBranchMatchedException();
      }
      // Error carries only the message, which may be null; no cost data is kept.
      costEstimationState = new CostEstimationState(false, null, resource.message, 3);
    }
    // Throws NullPointerException if the view model returned no flow, before setValue is reached.
    costEstimationFlow.getClass();
    costEstimationFlow.setValue(costEstimationState);
    return Unit.INSTANCE;
  }
}
