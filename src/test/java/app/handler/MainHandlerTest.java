/*
 * Checks that MainHandler's handler marks messages asynchronous and that its coroutine dispatcher
 * runs blocks on the main looper.
 */
package app.handler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {
    @Test
    public void mainHandlerIsAsynchronousAndTheDispatcherRunsOnTheMainLooper() {
        Handler handler = MainHandler.createMainHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler);
        handler.sendMessage(message);
        // An async handler sets the flag on each message it sends, so sync barriers do not hold
        // the message back.
        assertTrue(message.isAsynchronous());

        // The array cell lets the lambda record its result.
        boolean[] ranOnMain = {false};
        MainHandler.getDispatcher().dispatch(EmptyCoroutineContext.INSTANCE,
                () -> ranOnMain[0] = Looper.myLooper() == Looper.getMainLooper());
        // dispatch only queues the block; idling the main looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ranOnMain[0]);
    }
}
