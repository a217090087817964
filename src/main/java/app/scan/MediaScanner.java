/*
 * Finds files that FileUtils.getMd5 gives the same value for, among the device's images, videos,
 * audio and pdf, doc and txt files. scanMedia queries MediaStore and hashes each usable file. It
 * collects paths by hash in filesByKey, and every list with two or more files becomes one entry of
 * groups. Each progress step and the final outcome are posted to the main looper as Runnables that
 * call resultSink. The completion Runnable reads groups, so groups must be filled before it is
 * posted.
 */
package app.scan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import app.clean.ScanCallback;
import app.clean.FileUtils;
import prefs.Prefs;
import app.duplicate.DuplicateFile;
import tasks.DispatchTask;
import media.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MediaScanner
{
    public final Context context;
    /**
     * Receives every progress step and the final groups through the Runnables this class posts to
     * the main looper.
     */
    public final ScanCallback resultSink;
    public final String scanType;
    /**
     * Replaced for each accepted row, and the object made for a row is the one stored in
     * filesByKey.
     */
    public DuplicateFile currentItem;
    /**
     * Maps the value FileUtils.getMd5 returns for a path to the accepted files that produced it,
     * in scan order. It is rebuilt at the start of each scanMedia call and cleared once completion
     * is posted.
     */
    public HashMap<String, ArrayList<DuplicateFile>> filesByKey;
    /**
     * Lists from filesByKey that hold more than one file. Both notifiers hand this list to
     * resultSink, so it has to be complete before the completion notifier is posted.
     */
    public ArrayList<ArrayList<DuplicateFile>> groups;
    public boolean scanning;

    public MediaScanner(Context context, ScanCallback resultSink, String scanType)
    {
        this.context = context;
        this.resultSink = resultSink;
        this.scanType = scanType;
        this.scanning = false;
    }

    public final void scanMedia(Activity activity)
    {
        DuplicateFile duplicateFile = new DuplicateFile();
        Cursor imagesCursor = null;
        Cursor videoCursor = null;
        Cursor audioCursor = null;
        Cursor filesCursor = null;
        
        try {
            // Both collections are new on every call, so nothing from an earlier scan mixes in. A
            // groups list already handed to resultSink keeps its contents because it is a separate
            // object.
            filesByKey = new HashMap<>();
            groups = new ArrayList<>();
            ContentResolver resolver = activity.getContentResolver();
            
            // Query each media type separately
            imagesCursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"},
                null, null, null
            );
            
            videoCursor = resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"},
                null, null, null
            );
            
            audioCursor = resolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"},
                null, null, null
            );
            
            // File mime types to search for
            String mime1 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            String mime2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
            String mime3 = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
            String[] mimeTypes = {mime1, mime2, mime3};
            
            // The selection binds the three MIME types from MimeTypeMap to its three placeholders,
            // so only rows whose mime_type equals one of them come back.
            filesCursor = resolver.query(
                MediaStore.Files.getContentUri("external"),
                new String[]{"_data", "_display_name", "mime_type", "_size", "datetaken", "date_added"},
                "mime_type IN(?,?,?)",
                mimeTypes,
                null
            );
            
            // Count total files to scan
            int total = 0;
            // Each flag records whether its cursor has rows. The same test moves that cursor to
            // its first row, which the do-while loops below rely on, since they read a row before
            // calling moveToNext.
            boolean imgEmpty = true;
            boolean vidEmpty = true;
            boolean audEmpty = true;
            boolean filesEmpty = true;
            
            if (imagesCursor != null && imagesCursor.moveToFirst()) {
                // Example: 3 images, no videos, 2 audio files and 1 document give a total of 6,
                // and the progress reports run from 1/6 to 6/6.
                total += imagesCursor.getCount();
                imgEmpty = false;
            }
            if (videoCursor != null && videoCursor.moveToFirst()) {
                total += videoCursor.getCount();
                vidEmpty = false;
            }
            if (audioCursor != null && audioCursor.moveToFirst()) {
                total += audioCursor.getCount();
                audEmpty = false;
            }
            if (filesCursor != null && filesCursor.moveToFirst()) {
                total += filesCursor.getCount();
                filesEmpty = false;
            }
            
            // If all cursors are empty, just finish
            if (imagesCursor == null || !imagesCursor.moveToFirst()) {
                // Reached only when every cursor is null or empty. All four are closed and
                // DispatchTask(this, 14) is posted instead of a completion notifier, leaving
                // groups empty.
                if (videoCursor == null || !videoCursor.moveToFirst()) {
                    if (audioCursor == null || !audioCursor.moveToFirst()) {
                        if (filesCursor == null || !filesCursor.moveToFirst()) {
                            closeCursor(imagesCursor);
                            closeCursor(videoCursor);
                            closeCursor(audioCursor);
                            closeCursor(filesCursor);
                            new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 14));
                            return;
                        }
                    }
                }
            }
            
            // One counter serves all four loops, so progress keeps rising from one media type to
            // the next instead of starting again.
            int count = 0;
            
            // Scan images
            if (!imgEmpty) {
                do {
                    // The counter advances before any check, so rows skipped for a missing column,
                    // zero size or missing file still count, and count reaches total.
                    count++;
                    // A new Handler on each post still targets the one main looper, so the reports
                    // reach resultSink in the order they were posted.
                    new Handler(Looper.getMainLooper()).post(new ImageProgressReport(this, count, total));
                    // getColumnIndex returns -1 when _data is not in the cursor, and such rows are
                    // skipped.
                    int index = imagesCursor.getColumnIndex("_data");
                    if (index != -1) {
                        String path = imagesCursor.getString(index);
                        // The preference is read on every row, so a change to ZeroBytes during the
                        // scan applies to the rows that follow.
                        boolean zerobyte = Prefs.getBoolean("ZeroBytes", false);
                        // With ZeroBytes false, a file of length 0 is dropped. length() is also 0
                        // for a missing path, and exists() then drops missing paths even when
                        // ZeroBytes is true.
                        if ((zerobyte || new File(path).length() != 0L) && new File(path).exists()) {
                            long size = new File(path).length();
                            Formatter.formatFileSize(context, size);
                            currentItem = new DuplicateFile();
                            currentItem.setSize(size);
                            currentItem.setName(new File(path).getName());
                            currentItem.setPath(path);
                            MediaUtils.checkFileName(new File(path).getName());
                            String md5 = FileUtils.getMd5(path);
                            // FileUtils holds these collections statically. This method only adds
                            // to them, and ScanThread.onLooperPrepared empties them.
                            FileUtils.extensionByHash.put(md5, "." + FileUtils.getFileExtension(path));
                            FileUtils.extensions.add("." + FileUtils.getFileExtension(path));
                            
                            // Files whose hash is null never enter filesByKey and so never appear
                            // in groups. A file of a known hash joins its list, whatever its name,
                            // unless that very path is listed already.
                            if (md5 != null) {
                                if (filesByKey.containsKey(md5)) {
                                    ArrayList<DuplicateFile> existingList = filesByKey.get(md5);
                                    // Example: with key H already listing a.jpg, a row for b.jpg
                                    // gives [a.jpg, b.jpg], and a second row for a.jpg leaves the
                                    // list as it is.
                                    ArrayList<String> pathList = new ArrayList<>();
                                    if (existingList != null) {
                                        for (DuplicateFile dup : existingList) {
                                            pathList.add(dup.path);
                                        }
                                    }
                                    if (!pathList.contains(path)) {
                                        existingList = filesByKey.get(md5);
                                        if (existingList != null) {
                                            existingList.add(currentItem);
                                        }
                                    }
                                } else {
                                    ArrayList<DuplicateFile> newList = new ArrayList<>();
                                    newList.add(currentItem);
                                    // The map stores its own one-item copy, and every list here
                                    // starts at size 1.
                                    filesByKey.put(md5, new ArrayList<>(newList));
                                }
                            }
                        }
                    }
                } while (imagesCursor.moveToNext());
                closeCursor(imagesCursor);
            }
            
            // Scan videos
            if (!vidEmpty) {
                do {
                    count++;
                    // Same steps as the image loop, writing into the same filesByKey, so files of
                    // different media types with the same hash share one list.
                    new Handler(Looper.getMainLooper()).post(new VideoProgressReport(this, count, total));
                    int index = videoCursor.getColumnIndex("_data");
                    if (index != -1) {
                        String path = videoCursor.getString(index);
                        boolean zerobyte = Prefs.getBoolean("ZeroBytes", false);
                        if ((zerobyte || new File(path).length() != 0L) && new File(path).exists()) {
                            long size = new File(path).length();
                            Formatter.formatFileSize(context, size);
                            currentItem = new DuplicateFile();
                            currentItem.setSize(size);
                            currentItem.setName(new File(path).getName());
                            currentItem.setPath(path);
                            MediaUtils.checkFileName(new File(path).getName());
                            String md5 = FileUtils.getMd5(path);
                            FileUtils.extensionByHash.put(md5, "." + FileUtils.getFileExtension(path));
                            FileUtils.extensions.add("." + FileUtils.getFileExtension(path));
                            
                            if (md5 != null) {
                                if (filesByKey.containsKey(md5)) {
                                    ArrayList<DuplicateFile> existingList = filesByKey.get(md5);
                                    ArrayList<String> pathList = new ArrayList<>();
                                    if (existingList != null) {
                                        for (DuplicateFile dup : existingList) {
                                            pathList.add(dup.path);
                                        }
                                    }
                                    if (!pathList.contains(path)) {
                                        existingList = filesByKey.get(md5);
                                        if (existingList != null) {
                                            existingList.add(currentItem);
                                        }
                                    }
                                } else {
                                    ArrayList<DuplicateFile> newList = new ArrayList<>();
                                    newList.add(currentItem);
                                    filesByKey.put(md5, new ArrayList<>(newList));
                                }
                            }
                        }
                    }
                } while (videoCursor.moveToNext());
                closeCursor(videoCursor);
            }
            
            // Scan audio
            if (!audEmpty) {
                do {
                    count++;
                    // Same steps as the image loop, with audio rows adding to the same counter and
                    // map.
                    new Handler(Looper.getMainLooper()).post(new AudioProgressReport(this, count, total));
                    int index = audioCursor.getColumnIndex("_data");
                    if (index != -1) {
                        String path = audioCursor.getString(index);
                        boolean zerobyte = Prefs.getBoolean("ZeroBytes", false);
                        if ((zerobyte || new File(path).length() != 0L) && new File(path).exists()) {
                            long size = new File(path).length();
                            Formatter.formatFileSize(context, size);
                            currentItem = new DuplicateFile();
                            currentItem.setSize(size);
                            currentItem.setName(new File(path).getName());
                            currentItem.setPath(path);
                            MediaUtils.checkFileName(new File(path).getName());
                            String md5 = FileUtils.getMd5(path);
                            FileUtils.extensionByHash.put(md5, "." + FileUtils.getFileExtension(path));
                            FileUtils.extensions.add("." + FileUtils.getFileExtension(path));
                            
                            if (md5 != null) {
                                if (filesByKey.containsKey(md5)) {
                                    ArrayList<DuplicateFile> existingList = filesByKey.get(md5);
                                    ArrayList<String> pathList = new ArrayList<>();
                                    if (existingList != null) {
                                        for (DuplicateFile dup : existingList) {
                                            pathList.add(dup.path);
                                        }
                                    }
                                    if (!pathList.contains(path)) {
                                        existingList = filesByKey.get(md5);
                                        if (existingList != null) {
                                            existingList.add(currentItem);
                                        }
                                    }
                                } else {
                                    ArrayList<DuplicateFile> newList = new ArrayList<>();
                                    newList.add(currentItem);
                                    filesByKey.put(md5, new ArrayList<>(newList));
                                }
                            }
                        }
                    }
                } while (audioCursor.moveToNext());
                closeCursor(audioCursor);
            }
            
            // Scan files
            if (!filesEmpty) {
                do {
                    count++;
                    // Passes variant 0, and FileProgressReport sends the same data for any
                    // variant.
                    new Handler(Looper.getMainLooper()).post(new FileProgressReport(this, count, total, 0));
                    int index = filesCursor.getColumnIndex("_data");
                    if (index != -1) {
                        String path = filesCursor.getString(index);
                        boolean zerobyte = Prefs.getBoolean("ZeroBytes", false);
                        if ((zerobyte || new File(path).length() != 0L) && new File(path).exists()) {
                            long size = new File(path).length();
                            Formatter.formatFileSize(context, size);
                            currentItem = new DuplicateFile();
                            currentItem.setSize(size);
                            currentItem.setName(new File(path).getName());
                            currentItem.setPath(path);
                            MediaUtils.checkFileName(new File(path).getName());
                            String md5 = FileUtils.getMd5(path);
                            FileUtils.extensionByHash.put(md5, "." + FileUtils.getFileExtension(path));
                            FileUtils.extensions.add("." + FileUtils.getFileExtension(path));
                            
                            if (md5 != null) {
                                if (filesByKey.containsKey(md5)) {
                                    ArrayList<DuplicateFile> existingList = filesByKey.get(md5);
                                    ArrayList<String> pathList = new ArrayList<>();
                                    if (existingList != null) {
                                        for (DuplicateFile dup : existingList) {
                                            pathList.add(dup.path);
                                        }
                                    }
                                    if (!pathList.contains(path)) {
                                        existingList = filesByKey.get(md5);
                                        if (existingList != null) {
                                            existingList.add(currentItem);
                                        }
                                    }
                                } else {
                                    ArrayList<DuplicateFile> newList = new ArrayList<>();
                                    newList.add(currentItem);
                                    filesByKey.put(md5, new ArrayList<>(newList));
                                }
                            }
                        }
                    }
                } while (filesCursor.moveToNext());
                closeCursor(filesCursor);
            }
            
            // Collect groups with duplicates
            for (Map.Entry<String, ArrayList<DuplicateFile>> entry : filesByKey.entrySet()) {
                // Lists start with one file and only ever grow, so a size other than 1 means two
                // or more files share the hash.
                if (entry.getValue().size() != 1) {
                    groups.add(entry.getValue());
                }
            }
            
            // Post completion
            new Handler(Looper.getMainLooper()).post(new ScanCompleteNotifier(this, 0));
            // Clearing the map leaves groups intact, because groups holds the list objects
            // themselves rather than the map.
            filesByKey.clear();
            
        } catch (Exception e) {
            // Any exception from a query or a file step ends the scan here. groups is filled only
            // after all four loops, so a failure before that point delivers the empty list made at
            // the start.
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new ScanFailureNotifier(this, 0));
        } finally {
            // Every cursor is closed however the scan ends; closing one twice does nothing.
            closeCursor(imagesCursor);
            closeCursor(videoCursor);
            closeCursor(audioCursor);
            closeCursor(filesCursor);
        }
    }
    
    /**
     * Accepts null because any of the four queries may have returned null.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
