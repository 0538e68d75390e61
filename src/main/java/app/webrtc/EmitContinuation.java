/*
 * Holds the suspended progress of StateCollector.emit, the value it resumes with and a state word;
 * on resumption it stores the value, sets the sign bit of state and calls emit again with itself.
 */
package app.webrtc;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import selection.StateCollector;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final StateCollector collector;

    public EmitContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
