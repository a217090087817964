// Stand-in for Unity Ads SCAR's loaded-ad interface.
package ads;

import android.app.Activity;

public interface ScarAdLoadable {
    void show(Activity activity);
}
