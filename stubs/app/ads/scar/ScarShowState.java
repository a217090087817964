// Stand-in for Unity Ads SCAR's show listener holder.
package app.ads.scar;

public final class ScarShowState {}
