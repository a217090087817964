package app.scan.dialog;

import java.util.ArrayList;

/** What ApkScanTask read from an APK file; AppInfo shows it in its APK mode. */
public final class AppScanModel {
    public boolean isCancelled;
    public String appName;
    public String packageName;
    public String minSdkVersion;
    public String maxSdkVersion;
    public String versionCode;
    public String versionCodeName;
    public String compileSdkVersion;
    public String compileSdkVersionCodeName;
    public String split;
    public String prediction;
    public ArrayList<String> permissionList = new ArrayList<>();
}
