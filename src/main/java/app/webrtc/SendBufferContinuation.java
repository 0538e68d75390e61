/*
 * Keeps the locals of WebRtcP2PClient.sendChunks across suspensions, among them the data, label,
 * channel, buffer and several int counters. On resumption it stores the result, sets the sign bit
 * of state, leaving the lower bits as they were, and re-enters sendChunks with null arguments and
 * itself.
 */
package app.webrtc;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.webrtc.DataChannel;

public final class SendBufferContinuation extends ContinuationImpl {
    public byte[] data;
    public String label;
    public WebRtcP2PClient session;
    public DataChannel.Buffer buffer;
    public DataChannel channel;
    public String id;
    public int index;
    public int length;
    public int state;
    public int count;
    public int offset;
    public Object result;
    public final WebRtcP2PClient manager;

    public SendBufferContinuation(WebRtcP2PClient manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.state |= Integer.MIN_VALUE;
        return this.manager.sendChunks(null, null, this);
    }
}
