// Stand-in for Lottie's LottieTask, whose result and listeners are private in the served library.
package lottie;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class LottieTask<T> {
    public volatile LottieResult<T> result;
    public final Set<LottieListener<T>> successListeners = new LinkedHashSet<>();
    public final Set<LottieListener<Throwable>> failureListeners = new LinkedHashSet<>();

    /** Tells the success listeners, over a snapshot taken under the lock. */
    public void notifySuccessListeners(T value) {
        ArrayList<LottieListener<T>> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(successListeners);
        }
        for (LottieListener<T> listener : listeners) {
            listener.onResult(value);
        }
    }
}
