/*
 * Checks BandwidthEstimator's two paths. fillSamples spreads a time span over a number of steps,
 * writes them newest first at the front of a buffer and clamps each one. onTransfer tracks active
 * spans and carries the drop between them until it is large enough to reset the step count.
 */
package bandwidth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BandwidthEstimatorTest {
    @Test
    public void samplesSplitTheSpanNewestFirstAndClamp() {
        BandwidthEstimator estimator = new BandwidthEstimator();
        long[] buffer = {9, 9, 9, 9};
        // A flag OR-ed into every sample of this call, above the bits that hold the step length.
        long bits = 1L << 48;
        // 1,300,001 over two steps: 650,000 then 650,001, kept as they are
        assertEquals(3, estimator.fillSamples(buffer, 1, 100, 2, bits, 1_300_101));
        // The return value 3 is the old count 1 plus the 2 new samples; the step that takes the
        // remainder sits first.
        assertArrayEquals(new long[] {650_001 | bits, 650_000 | bits, 9, 9}, buffer);
        // a long step is capped, a short one mapped above the cap
        assertEquals(4, estimator.fillSamples(buffer, 3, 0, 2, 0, 3_000_000));
        assertArrayEquals(new long[] {1_200_000, 1_200_000, 650_001 | bits, 650_000 | bits}, buffer);
        // A single short step of 400,000 becomes 1,300,000.
        assertEquals(4, estimator.fillSamples(buffer, 4, 0, 1, 0, 400_000));
        assertEquals(1_300_000, buffer[0]);

        // A negative start or zero steps writes nothing and returns the count unchanged.
        assertEquals(2, estimator.fillSamples(buffer, 2, -1, 3, 0, 10));
        assertEquals(2, estimator.fillSamples(buffer, 2, 0, 0, 0, 10));
        assertEquals(1_300_000, buffer[0]);
    }

    @Test
    public void dischargeIsCarriedUntilItResetsTheSteps() {
        BandwidthEstimator estimator = new BandwidthEstimator();
        estimator.onTransfer(2, 90, 1000, true);
        assertTrue(estimator.active);
        assertEquals(1000, estimator.startTime);
        estimator.eventCount = 3;

        // Ending the span at 40 carries 90 − 40 = 50 and records the end time.
        estimator.onTransfer(2, 40, 2000, false);
        assertFalse(estimator.active);
        assertEquals(50, estimator.carriedBytes);
        assertEquals(2000, estimator.endTime);

        // 50 carried is below 200: the steps stay
        estimator.onTransfer(2, 300, 3000, true);
        assertEquals(3, estimator.eventCount);
        // A span from 300 down to 100 adds 200: 50 + 200 = 250.
        estimator.onTransfer(2, 100, 4000, false);
        assertEquals(250, estimator.carriedBytes);

        // With 250 carried, at least 200, the carry and the step count are cleared and 100 becomes
        // the base.
        estimator.onTransfer(2, 100, 5000, true);
        assertEquals(0, estimator.carriedBytes);
        assertEquals(0, estimator.eventCount);
        assertEquals(100, estimator.baseBytes);

        // a full battery before unplugging resets at once
        estimator.carriedBytes = 10;
        estimator.onTransfer(5, 100, 6000, true);
        assertEquals(0, estimator.carriedBytes);
    }
}
