package flow;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * The flow that reads a channel: the ChannelFlow whose toString names the channel it holds.
 */
public final class ChannelAsFlow<T> extends ChannelFlow<T> {
    public final ReceiveChannel<T> channel;

    public ChannelAsFlow(ReceiveChannel<T> channel, CoroutineContext context, int capacity, int onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.channel = channel;
    }
}
