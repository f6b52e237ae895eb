/*
 * Holds the saved progress of LoadEffect.identifyProfile between suspensions: the state label and
 * the latest resume value are kept here.
 */
package app.queue;

import coroutine.Continuation;
import suspendable.ContinuationImpl;

public final class IdentifyProfileContinuation extends ContinuationImpl {
  public int state;
  public final LoadEffect owner;
  public Object result;

  public IdentifyProfileContinuation(final LoadEffect owner, final Continuation continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    // the high bit marks a resumed call
    this.state |= Integer.MIN_VALUE;
    // Calls the owner again with a null first argument and this object, and returns its value
    // unchanged, suspended marker or not.
    return this.owner.identifyProfile(null, this);
  }
}
