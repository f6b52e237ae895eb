/*
 * Keeps the progress of QueueStore.flush across suspensions: besides the label and resume value,
 * it has slots for a store, a task list, current and previous metadata, a queue id and one task.
 */
package app.queue;

import coroutine.Continuation;
import io.customer.sdk.queue.type.QueueTask;
import io.customer.sdk.queue.type.QueueTaskMetadata;
import suspendable.ContinuationImpl;

import java.util.List;

public final class FlushContinuation extends ContinuationImpl {
  public int labelState;
  public QueueStore store;
  public List tasks;
  public QueueTaskMetadata metadata;
  public QueueTaskMetadata previousMetadata;
  public String queueId;
  public QueueTask task;
  public Object result;
  public final QueueStore owner;

  public FlushContinuation(final QueueStore owner, final Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    // the high bit marks a resumed call
    this.labelState |= Integer.MIN_VALUE;
    // Re-enters flush with this object as its only argument and returns whatever it yields,
    // including a suspension marker.
    return this.owner.flush(this);
  }
}
