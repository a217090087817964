/*
 * Records transfer events and turns spans of time or bytes into clamped samples. onTransfer keeps
 * byte and timestamp fields per call: with isDownload true it rebases the byte fields and may
 * clear carriedBytes and the timing counters, and with it false it adds any drop below baseBytes
 * to carriedBytes. fillSamples, independent of that state except for streak, pushes per-event
 * shares into a long[] such as the 200-slot buffers.
 */
package bandwidth;

import java.util.Random;

public final class BandwidthEstimator {
    public static volatile BandwidthEstimator sharedInstance;
    public boolean active;
    public int streak;
    public int rangeStart;
    public int rangeEnd;
    public int endBytes;
    public int endBytesLast;
    public int lastBytes;
    public byte flags;
    public int baseBytes;
    public boolean ready;
    public final long[] sampleBuffer = new long[200];
    public final long[] pendingSamples = new long[200];
    public int carriedBytes = 0;
    /**
     * Fixed per instance somewhere in 1200000..1259999.
     */
    public final long randomOffset = 1200000 + new Random().nextInt(60000);
    public long startTime = -1;
    public int eventCount = 0;
    public long endTime = -1;
    public int eventsSinceEnd = 0;

    // Splits the span between the two values over the events, clamps each share
    // and pushes it, combined with the given bits, to the front of the buffer.
    public final int fillSamples(
            final long[] targetBuffer,
            final int start,
            final long spanStart,
            final int count,
            final long flagBits,
            final long spanEnd
    ) {
        // Returned unchanged when spanStart is negative or count is not positive, and the
        // buffer is then left untouched.
        int position = start;
        if (spanStart >= 0 && count > 0) {
            long remaining = spanEnd - spanStart;
            for (int i = 0; i < count; i++) {
                // Each event shifts the buffer one slot right and drops its last element, so the
                // newest sample always sits at index 0.
                System.arraycopy(
                        targetBuffer,
                        0,
                        targetBuffer,
                        1,
                        targetBuffer.length - 1
                );

                // Dividing what remains by the events left pushes any remainder onto later shares,
                // so the shares sum exactly to spanEnd - spanStart; e.g. 10 over 3 events gives 3,
                // 3, 4.
                long share = remaining / ((long) (count - i));
                remaining -= share;
                // Caps share at 2^40 - 1 so it fits in the low 40 bits before flagBits is OR-ed
                // in.
                if (share > 1099511627775L) {
                    share = 1099511627775L;
                }

                // Above 1200000 a share becomes 1200000; above 600000 with streak over 10 it moves
                // halfway to 1200000 (900000 gives 1050000); above 600000 otherwise it is kept; at
                // or below 600000 it becomes share/4 + 1200000 (400000 gives 1300000).
                long sample = share > 1200000 ? 1200000L : (share <= 1200000 / 2 || streak <= 10 ? (share > 1200000 / 2 ? share : (share / 2 / 2) + 1200000) : (share + 1200000) / 2);

                targetBuffer[0] = sample | flagBits;
            }

            position += count;
            // E.g. start 195 with 10 events on a 200-long buffer returns 200.
            if (position > targetBuffer.length) {
                position = targetBuffer.length;
            }
        }
        return position;
    }

    public final void onTransfer(
            final int appId,
            final int dataSize,
            final long timestamp,
            final boolean isDownload
    ) {
        if (isDownload) {
            // appId 5 forces the reset; otherwise it happens once carriedBytes, plus baseBytes -
            // lastBytes while active with lastBytes lower, reaches 200. E.g. shortfalls of 100 and
            // 150 from two earlier calls with isDownload false sum to 250 and trigger it.
            boolean hasEnoughData = (appId == 5);
            int resetByteMargin = 0;
            if (!hasEnoughData) {
                synchronized (this) {
                    resetByteMargin = carriedBytes;

                    if (active &&
                            lastBytes < baseBytes) {
                        resetByteMargin += baseBytes - lastBytes;
                    }
                }

                hasEnoughData = (
                        resetByteMargin >= 200
                );
            }

            if (hasEnoughData) {
                carriedBytes = 0;
                startTime = -1;
                eventCount = 0;
                endTime = -1;
                eventsSinceEnd = 0;
            }

            active = true;
            baseBytes = dataSize;
            lastBytes = (
                    dataSize
            );
            rangeStart = (
                    dataSize
            );
            rangeEnd = (
                    dataSize
            );
            // Overwrites the -1 that a reset just stored.
            startTime = timestamp;
        } else {
            // Only a drop below baseBytes accumulates; e.g. baseBytes 1000 and dataSize 900 add
            // 100.
            if (dataSize < baseBytes) {
                carriedBytes = carriedBytes + (baseBytes -
                        dataSize);
            }

            active =
                    false;
            lastBytes =
                    dataSize;
            eventsSinceEnd = 0;

            endBytes = dataSize;
            endBytesLast = dataSize;
            endTime = timestamp;
        }
    }

}
