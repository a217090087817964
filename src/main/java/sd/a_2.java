package sd;

import kotlinx.coroutines.channels.ReceiveChannel;

import td.Channel;

import zc.f;

/**
 * The flow that reads a channel: the td.Channel whose toString names the channel it holds in d.
 */
public final class a_2<T> extends Channel<T> {
    public final ReceiveChannel<T> d;

    public a_2(ReceiveChannel<T> channel, f context, int capacity, int onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.d = channel;
    }
}
