/*
 * Checks MemoryInfoKt: available memory is taken from ActivityManager's MemoryInfo, set here
 * through the Robolectric shadow, while the total is read separately.
 */
package memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryInfoTest {
    @Test
    public void availableComesFromTheSystemAndTotalFromMeminfo() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 123_456L;
        // The shadow returns this MemoryInfo for the activity service, so getAvailMemory must
        // report availMem as it is.
        shadowOf((ActivityManager) app.getSystemService("activity")).setMemoryInfo(info);
        assertEquals(123_456L, MemoryInfoKt.getAvailMemory(app));

        long total = MemoryInfoKt.getTotalMemory();
        // The total can't be predicted here, so only its form is checked: positive and a whole
        // multiple of 1024.
        assertTrue(total > 0 && total % 1024 == 0);
    }
}
