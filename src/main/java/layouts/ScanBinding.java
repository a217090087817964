/*
 * Inflates activity_scan with no parent and then looks up its two views once. The returned root is
 * not attached anywhere until the caller adds it, for example as the content view.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;

import midalix.phone.cleaner.R;

/**
 * View binding of the activity_scan layout: ScanActivity's animation and its column of scanning rows.
 */
public final class ScanBinding {
    public final View root;
    public final LottieAnimationView animscan;
    public final LinearLayoutCompat scanner;

    private ScanBinding(View root) {
        this.root = root;
        this.animscan = root.findViewById(R.id.animscan);
        this.scanner = root.findViewById(R.id.scanner);
    }

    public static ScanBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout_ attributes on the layout's root
        // element are not applied to any parent.
        return new ScanBinding(inflater.inflate(R.layout.activity_scan, null, false));
    }
}
