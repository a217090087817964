package flow;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class ChannelFlow<T> {
    public final int capacity;
    public final CoroutineContext context;
    public final int onBufferOverflow;

    public ChannelFlow(CoroutineContext context, int capacity, int onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    /**
     * Lists only the settings that differ from the defaults: context other than
     * EmptyCoroutineContext, capacity other than -3, and onBufferOverflow other than 1.
     */
    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList(4);
        // This cast assumes every subclass is a ChannelAsFlow. Any other subclass throws
        // ClassCastException here.
        String debugStr = "channel=" + ((ChannelAsFlow) this).channel;
        // String concatenation never yields null, so the channel entry is always listed.
        if (debugStr != null) arrayList.add(debugStr);
        CoroutineContext contextValue = this.context;
        if (contextValue != EmptyCoroutineContext.INSTANCE) arrayList.add("context=" + contextValue);
        int capacityValue = this.capacity;
        if (capacityValue != -3) arrayList.add("capacity=" + capacityValue);
        int obc = this.onBufferOverflow;
        if (obc != 1) arrayList.add("onBufferOverflow=".concat(BufferOverflow.values()[obc - 1].name()));
        return getClass().getSimpleName() + '[' + CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null) + ']';
    }
}
