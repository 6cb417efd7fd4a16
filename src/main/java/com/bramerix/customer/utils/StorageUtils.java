/*
 * Chooses and creates directories and file names for the app's cache, recordings, audio, mp3, log
 * and download files. It can also size or empty the app's top-level external folder.
 * getDiskCacheDir prefers a cache folder on mounted external storage when write permission is
 * granted, and otherwise falls back to the internal cache. The instance methods use a public
 * external folder named by appDirName when storage is mounted, or the App cache directory
 * otherwise. Most folder creation results are not checked, so a returned File may name a path
 * whose folder does not exist.
 */
package com.bramerix.customer.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bramerix.customer.App;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {
    public static File getDiskCacheDir(Context context) {
        String cachePath = "";
        try {
            // If reading the storage state throws NullPointerException, cachePath stays empty and
            // the internal cache is used.
            cachePath = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        File dir = null;
        // Needs both mounted storage and WRITE_EXTERNAL_STORAGE. getAppDataDir can still return
        // null, which the next line handles.
        if (Environment.MEDIA_MOUNTED.equals(cachePath) && hasStoragePermission(context)) {
            dir = getAppDataDir(context);
        }
        if (dir == null) dir = context.getCacheDir();
        if (dir == null) {
            // Last resort when getCacheDir() returns null: the internal cache path is built by
            // hand from the package name.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            dir = new File(cacheDirPath);
        }
        return dir;
    }

    public static File getAppDataDir(Context context) {
        // Builds <external>/bramerix/data/<package>/cache.
        File appDir = new File(Environment.getExternalStorageDirectory(), "bramerix");
        File dataDir = new File(appDir, "data");
        File appDataDir = new File(dataDir, context.getPackageName());
        File cacheDir = new File(appDataDir, "cache");
        if (!cacheDir.exists()) {
            // A failed mkdirs returns null, which getDiskCacheDir replaces with the internal
            // cache.
            if (!cacheDir.mkdirs()) {
                return null;
            }
            try {
                // The .nomedia marker keeps media scanners from indexing cached files. It is
                // written only when the folder is newly made, and failures are ignored.
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
            }
        }
        return cacheDir;
    }

    public static File createRecordingFile(Context context) {
        File cacheDir = getDiskCacheDir(context);
        // The name is the 32-character hex MD5 of the current milliseconds plus .3gp. Two calls in
        // the same millisecond get the same file.
        return new File(cacheDir, StringCodec.md5(String.valueOf(System.currentTimeMillis())) + ".3gp");
    }

    private static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Used only by the instance methods; the static methods spell the folder name themselves.
     */
    private String appDirName = "bramerix";

    public File createAudioFile(String ext) {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // Produces names like audio_<yyyyMMdd_HHmmss>_.<ext>, with the underscore kept before the
        // dot. Because the stamp has one-second resolution, two calls in the same second name the
        // same file.
        String fileName = "audio_" + timestamp + "_";
        File root, storageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // mkdir below creates only one level and its result is ignored, so the returned file's
            // folder may be missing.
            root = Environment.getExternalStoragePublicDirectory(appDirName);
        } else {
            root = App.getInstance().getCacheDir();
        }
        if (!root.exists()) {
            root.mkdir();
        }
        storageDir = new File(root, "recorder");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        return new File(storageDir, fileName + "." + ext);
    }

    public boolean clearAppStorage() {
        File appDir = new File(Environment.getExternalStorageDirectory(), appDirName);
        // Empties the folder but keeps the folder itself, since deleteRecursive removes only what
        // is inside.
        return deleteRecursive(appDir);
    }


    //recursively delete
    public boolean deleteRecursive(File dir) {
        // Returns true for an existing directory even if some deletes failed, because delete()
        // results are not checked. A missing path or a plain file returns false and nothing is
        // deleted. Subfolders are emptied before their own delete() so that delete can succeed.
        boolean result = false;
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles() returns null on an I/O error; that case counts as success.
            if (files == null) {
                return true;
            }
            for (File smaller : files) {
                if (smaller.isFile()) {
                    smaller.delete();
                } else {
                    deleteRecursive(smaller);
                    smaller.delete();
                }
            }
            result = true;
        }
        return result;
    }

    public long getAppStorageSize() {
        File appDir = new File(Environment.getExternalStorageDirectory(), appDirName);
        return calculateSize(appDir);
    }


    /**
     * Adds file lengths recursively. A missing path, a plain file or an unlistable folder adds 0,
     * and folder entries themselves add nothing.
     */
    public long calculateSize(File appDir) {
        long totalSize = 0L;
        if (appDir.exists()) {
            File[] files = appDir.listFiles();
            if (files == null) {
                return totalSize;
            }
            for (File smaller : files) {
                if (smaller.isFile()) {
                    totalSize += smaller.length();
                } else {
                    totalSize += calculateSize(smaller);
                }
            }
        }
        return totalSize;
    }


    public File getDownloadsDir() {
        File appRootDir = new File(Environment.getExternalStorageDirectory(), appDirName);
        if (!appRootDir.exists()) {
            appRootDir.mkdir();
        }
        // Gives <external>/bramerix/downloads; each level is made with mkdir and the result is
        // ignored.
        File dest = new File(appRootDir, "downloads");
        if (!dest.exists()) {
            dest.mkdir();
        }
        return dest;
    }


    public File createMp3File() {
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName = "mp3_" + timestamp + "_";
        File root, storageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStoragePublicDirectory(appDirName);
        } else {
            root = App.getInstance().getCacheDir();
        }
        if (!root.exists()) {
            root.mkdir();
        }
        storageDir = new File(root, "voices");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        // Produces mp3_<yyyyMMdd_HHmmss>_.mp3 inside the voices folder.
        return new File(storageDir, fileName + ".mp3");
    }

    public File createLogFile() {
        File root, storageDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStoragePublicDirectory(appDirName);
        } else {
            root = App.getInstance().getCacheDir();
        }
        if (!root.exists()) {
            root.mkdir();
        }
        storageDir = new File(root, "log");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        // Log names reuse the MD5-of-milliseconds scheme from createRecordingFile, ending in .txt.
        return new File(storageDir, StringCodec.md5(String.valueOf(System.currentTimeMillis())) + ".txt");
    }
}
