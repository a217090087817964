package td;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlinx.coroutines.channels.BufferOverflow;

import zc.f;
import zc.g_2;

public abstract class Channel<T> {
    public final int capacity;
    public final f context;
    public final int onBufferOverflow;

    public Channel(f context, int capacity, int onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    /**
     * Lists only the settings that differ from the defaults: context other than g_2.d, capacity
     * other than -3, and onBufferOverflow other than 1.
     */
    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList(4);
        // This cast assumes every subclass is an sd.a_2. Any other subclass throws
        // ClassCastException here.
        String debugStr = "channel=" + ((sd.a_2) this).d;
        // String concatenation never yields null, so the channel entry is always listed.
        if (debugStr != null) arrayList.add(debugStr);
        f contextValue = this.context;
        if (contextValue != g_2.d) arrayList.add("context=" + contextValue);
        int capacityValue = this.capacity;
        if (capacityValue != -3) arrayList.add("capacity=" + capacityValue);
        int obc = this.onBufferOverflow;
        if (obc != 1) arrayList.add("onBufferOverflow=".concat(BufferOverflow.values()[obc - 1].name()));
        return getClass().getSimpleName() + '[' + CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null) + ']';
    }
}
