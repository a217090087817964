// Stand-in for Unity Ads SCAR's load listener.
package ads;

public interface AdLoadListener {
    void onAdLoaded();
}
