/*
 * Shared helpers for the duplicate-file cleaner: static collections held for the whole process,
 * extension lookup from a path, a chunked MD5 of a file that a preference flag can interrupt, and
 * removal of a file's MediaStore row. The static fields are final references, so their contents
 * can change but the objects stay the same for every caller.
 */
package app.clean;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import app.duplicate.DuplicateFile;
import storage.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

public final class FileUtils {

    /**
     * One list shared by every caller for the process lifetime, and the reference itself never
     * changes.
     */
    public static final ArrayList<DuplicateFile> items = new ArrayList<>();

    public static long selectedSize;

    public static final HashSet scannedPaths = new HashSet();

    public static final HashSet ignoredPaths = new HashSet();

    public static final HashSet extensions = new HashSet();

    public static final HashMap<String, String> extensionByHash = new HashMap<>();

    public static final HashSet pendingPaths = new HashSet();

    public static final HashSet deletedPaths = new HashSet();

    public static final String getFileExtension(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The split runs over the whole path, so "photo.JPG" gives ["photo", "JPG"] and
        // "archive.tar.gz" ends with "gz"; a name with no dot comes back whole.
        List segments = new Regex("\\.").split(path, 0);
        // Trailing empty segments are dropped before the last segment is taken.
        List parts = CollectionsKt.emptyList();
        // If every segment is empty, as for "" or ".", parts stays empty and indexing its last
        // element below throws.
        if (!segments.isEmpty()) {
            ListIterator iterator = segments.listIterator(segments.size());
            while (iterator.hasPrevious()) {
                if (((String) iterator.previous()).length() != 0) {
                    // After previous(), nextIndex() is the index of the element just returned, so
                    // taking index + 1 keeps everything up to the last non-empty segment; "file."
                    // becomes ["file"].
                    parts = CollectionsKt.take((Iterable) segments, iterator.nextIndex() + 1);
                    break;
                }
            }
        }
        String[] partArray = (String[]) ((Collection) parts).toArray(new String[0]);
        String extension = partArray[partArray.length - 1];
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        // Lowercasing follows the device locale, so letters such as "I" can map differently
        // between locales.
        String lowerCase = extension.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        return lowerCase;
    }

    public static final String getMd5(String path) {
        String result;
        InputStream fileInputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read = fileInputStream.read(buffer);
            // read() returns -1 at end of file, which ends the loop.
            while (read > 0) {
                // getClass() throws NullPointerException when preferences is unset. That exception is
                // not caught below.
                SharedPreferences sharedPreferences = AppPrefs.preferences;
                sharedPreferences.getClass();
                // The flag is checked before every 8192-byte chunk, so a stop takes effect between
                // chunks and not inside one.
                if (sharedPreferences.getBoolean("STOP_SCANNING", false)) {
                    fileInputStream.close();
                    // After a stop the code still falls through to the formatting below, so the
                    // returned hash covers only the chunks read so far.
                    break;
                }
                digest.update(buffer, 0, read);
                read = fileInputStream.read(buffer);
            }
            // BigInteger with signum 1 keeps the digest positive, but toString(16) drops leading
            // zeros; "%32s" pads on the left with spaces, which become '0', so a digest starting
            // 0x0a still yields 32 hex digits.
            String padded = String.format("%32s", Arrays.copyOf(new Object[]{new BigInteger(1, digest.digest()).toString(16)}, 1));
            Intrinsics.checkNotNullExpressionValue(padded, "format(format, *args)");
            String hex = padded.replace(' ', '0');
            Intrinsics.checkNotNullExpressionValue(hex, "this as java.lang.String…replace(oldChar, newChar)");
            fileInputStream.close();
            result = hex;
        } catch (NoSuchAlgorithmException | IOException unused) {
            // A missing MD5 provider or any I/O failure, such as a file that cannot be opened,
            // returns null.
            result = null;
        } finally {
            // Closed on a read error too; closing it twice does nothing.
            try {
                if (fileInputStream != null) fileInputStream.close();
            } catch (IOException ignored) {
            }
        }
        return result;
    }

    public static void deleteFromMediaStore(Context context, File file) {
        File absoluteFile = new File(file.getAbsolutePath());
        // A missing file returns early, so this must run before the file itself is removed from
        // disk.
        if (!absoluteFile.exists()) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
        String absolutePath = absoluteFile.getAbsolutePath();
        try {
            // The canonical path resolves links and ".." parts, so it is tried first against the
            // _data column.
            absolutePath = absoluteFile.getCanonicalPath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "{\n            file.canonicalPath\n        }");
        } catch (IOException unused) {
            // falls back to the absolute path
        }
        try {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            // If no row matched the canonical path and the absolute path differs, a second delete
            // tries the absolute path.
            if (contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath}) == 0 && !Intrinsics.areEqual(absoluteFile.getAbsolutePath(), absolutePath)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absoluteFile.getAbsolutePath()});
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
