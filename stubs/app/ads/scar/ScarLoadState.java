// Stand-in for Unity Ads SCAR's load listener holder.
package app.ads.scar;

public final class ScarLoadState {}
