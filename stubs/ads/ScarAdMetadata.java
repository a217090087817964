// Stand-in for Unity Ads SCAR's ad metadata (placement, ad unit, ad string).
package ads;

public final class ScarAdMetadata {
    public final String placementId;
    private final String adUnitId;
    private final String adString;

    public ScarAdMetadata(String placementId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
