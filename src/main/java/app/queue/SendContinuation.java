/*
 * Holds the saved progress of QueueTimerState.send between suspensions: the state label and the
 * latest resume value are kept here.
 */
package app.queue;

import coroutine.Continuation;
import suspendable.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
  public QueueTimerState service;
  public Object result;
  public int state;
  public final QueueTimerState owner;

  public SendContinuation(final QueueTimerState owner, final Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    // the high bit marks a resumed call
    this.state |= Integer.MIN_VALUE;
    // Re-enters send with this object alone and returns its value unchanged, suspended marker or
    // not.
    return this.owner.send(this);
  }
}
