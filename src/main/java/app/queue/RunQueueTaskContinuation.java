/*
 * Holds the saved progress of LoadEffect.runQueueTask between suspensions and, on resume, calls it
 * again and wraps a finished result in a DetailsScreenUpdate.
 */
package app.queue;

import coroutine.Continuation;
import io.customer.sdk.queue.type.QueueTask;
import runtime.DetailsScreenUpdate;
import suspendable.ContinuationImpl;
import suspension.CoroutineSuspended;

public final class RunQueueTaskContinuation extends ContinuationImpl {
  public LoadEffect owner;
  public QueueTask task;
  public Object result;
  public int state;
  public final LoadEffect owner2;

  public RunQueueTaskContinuation(final LoadEffect owner2, final Continuation continuation) {
    super(continuation);
    this.owner2 = owner2;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    // the high bit marks a resumed call
    this.state |= Integer.MIN_VALUE;
    final Object runQueueTask = this.owner2.runQueueTask(null, this);
    // The suspension marker must pass through unwrapped so the caller learns the coroutine is
    // still suspended.
    if (runQueueTask == CoroutineSuspended.COROUTINE_SUSPENDED) {
      return runQueueTask;
    }
    // Any other value counts as finished and is wrapped before it goes back up the chain.
    return new DetailsScreenUpdate(runQueueTask);
  }
}
