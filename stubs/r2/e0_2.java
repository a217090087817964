// Stand-in for Lottie's LottieTask, whose result and listeners are private in the served library.
package r2;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class e0_2<T> {
    public volatile LottieResult<T> d;
    public final Set<LottieListener<T>> successListeners = new LinkedHashSet<>();
    public final Set<LottieListener<Throwable>> b = new LinkedHashSet<>();

    /** Tells the success listeners, over a snapshot taken under the lock. */
    public void b(T value) {
        ArrayList<LottieListener<T>> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(successListeners);
        }
        for (LottieListener<T> listener : listeners) {
            listener.onResult(value);
        }
    }
}
