// Stand-in for Unity Ads SCAR's Google ad request factory.
package requests;

import com.google.android.gms.ads.AdRequest;

public class AdRequestBuilderProvider {
    public AdRequest.Builder newRequestBuilder() {
        return new AdRequest.Builder();
    }
}
