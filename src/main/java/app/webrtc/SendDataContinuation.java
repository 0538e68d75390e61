/*
 * Keeps the locals of WebRtcP2PClient.sendData across suspensions, among them a
 * ConcurrentLinkedQueue, the client and an id; on resumption it stores the result, sets the sign
 * bit of state and calls sendData again with null arguments and itself.
 */
package app.webrtc;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendDataContinuation extends ContinuationImpl {
    public ConcurrentLinkedQueue queue;
    public WebRtcP2PClient session;
    public String id;
    public int state;
    public Object result;
    public final WebRtcP2PClient manager;

    public SendDataContinuation(WebRtcP2PClient manager, Continuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.state |= Integer.MIN_VALUE;
        return this.manager.sendData(null, null, this);
    }
}
