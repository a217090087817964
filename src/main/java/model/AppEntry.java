package model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One installed app as the loaders read it and the app lists show it; the texts are ready to show.
 */
public final class AppEntry {
    public Drawable icon;
    public final String appName;
    public final String packageName;
    public final String targetSdk;
    public final String filePath;
    public final String size;
    public final String uid;
    public final String firstInstallTime;
    public final String updateTime;
    public final String version;
    public final String dataDirectory;
    /** The verdict label (R.string.malware, risky, safe or unknown) and the model's score. */
    public String prediction;
    public float predictionScore;
    public ArrayList<String> permissions = new ArrayList<>();

    public AppEntry(String appName, String packageName, String targetSdk, String filePath, String size, String uid,
                    String firstInstallTime, String updateTime, String version, String dataDirectory) {
        this.appName = appName;
        this.packageName = packageName;
        this.targetSdk = targetSdk;
        this.filePath = filePath;
        this.size = size;
        this.uid = uid;
        this.firstInstallTime = firstInstallTime;
        this.updateTime = updateTime;
        this.version = version;
        this.dataDirectory = dataDirectory;
    }
}
