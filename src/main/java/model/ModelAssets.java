package model;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.io.ByteStreamsKt;

/**
 * The malware classifier's files in the app's assets, and the manifest tags an app or APK file is scored on.
 */
public final class ModelAssets {
    /** JSON object with the "permissions" and "intents" arrays, in the model's input order. */
    public static final String FEATURES = "malware_features.json";
    public static final String MODEL = "malware_model.bin";

    public static String readFeatureJson(Context context) {
        try (InputStream in = context.getAssets().open(FEATURES)) {
            return new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static ByteBuffer loadModelFile(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(MODEL)) {
            byte[] bytes = ByteStreamsKt.readBytes(in);
            ByteBuffer model = ByteBuffer.allocateDirect(bytes.length);
            model.put(bytes);
            model.rewind();
            return model;
        }
    }

    /**
     * The android:name of every tag named tag ("uses-permission", "action") in the manifest of the package whose
     * context this is (from createPackageContext); an unreadable manifest gives the tags read so far.
     */
    public static ArrayList<String> readManifestValues(Context context, String tag) {
        return readManifestValues(context.getAssets(), tag);
    }

    /** The same for the assets of an APK file (from PackageManager.getResourcesForApplication). */
    public static ArrayList<String> readManifestValues(AssetManager assets, String tag) {
        ArrayList<String> values = new ArrayList<>();
        try (XmlResourceParser parser = assets.openXmlResourceParser("AndroidManifest.xml")) {
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG && tag.equals(parser.getName())) {
                    String name = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
                    if (name != null) {
                        values.add(name);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }
}
