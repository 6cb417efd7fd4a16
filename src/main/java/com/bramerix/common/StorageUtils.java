/*
 * Picks writable directories and creates uniquely named JPEG files in them. createImageFile names
 * its file by the current time and puts it in the public pictures folder when write permission is
 * granted and storage is mounted, or in the internal cache when permission is missing.
 * createUploadFile puts its file in the directory chosen by getCacheDirectory. Both directory
 * lookups fall back step by step: first external storage, then Context.getCacheDir, then a cache
 * path built from the package name.
 */
package com.bramerix.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {

    public static File createImageFile(Context context) throws IOException {
        // The fixed locale keeps this digit pattern the same whatever locale the device uses.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile inserts a generated string between prefix and suffix, so two calls within
        // one second still get distinct names. A null directory from getPictureDirectory makes it
        // use the system temp directory.
        File imageFile = File.createTempFile(
                "IMG_" + timeStamp + "_",   /* prefix */
                ".jpg",         /* suffix */
                getPictureDirectory(context)      /* directory */
        );
        return imageFile;
    }
    public static File createUploadFile(Context context) throws IOException {
        File imageFile = File.createTempFile(
                "UPLOAD_",   /* prefix */
                ".jpg",         /* suffix */
                getCacheDirectory(context)      /* directory */
        );
        return imageFile;
    }
    /**
     * Uses the shared external cache only when storage is mounted and write permission is granted.
     * A null from either earlier step moves on to the next fallback, and the last step always
     * builds a File, so the result is never null.
     */
    public static File getCacheDirectory(Context context){
        File appCacheDir = null;
        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // A NullPointerException from the state query is treated as "not mounted", so the
            // internal cache is used.
            externalStorageState = "";
        }
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasStoragePermission(context)) {
            appCacheDir = getAppCacheDirectory(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }
    /**
     * Builds <external storage>/bramerix/data/<package>/cache. Returns null if the directories
     * cannot be created, and getCacheDirectory then falls back to internal storage.
     */
    public static File getAppCacheDirectory(Context context) {
        File parent = new File(Environment.getExternalStorageDirectory(),"bramerix");
        File bramerixDir = new File(parent,"data");
        File packageDir = new File(bramerixDir,context.getPackageName());
        File appCacheDir = new File(packageDir,"cache");
        // Setup, including the .nomedia marker, runs only when the directory is missing. An
        // existing directory is returned as it is.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                return null;
            }
            try {
                // A .nomedia file tells the Android media scanner to skip this folder, so cached
                // images stay out of the gallery.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                // the directory is usable without the .nomedia marker
            }
        }
        return appCacheDir;
    }
    private static boolean hasStoragePermission(Context context) {
        // checkCallingOrSelfPermission reports granted if either the current IPC caller or this
        // app holds the permission.
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
    private static File getPictureDirectory(Context context){
        File path = null;
        if (hasStoragePermission(context)) {
            boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            if (isMounted) {
                // Before API 8 there is no public pictures directory call, so DCIM/Camera on
                // external storage is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                } else {
                    path = new File(
                            Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
                }
                if (path != null) {
                    // mkdirs returns false for a directory that already exists, so creation counts
                    // as failed only if the directory is still missing afterwards.
                    if (!path.mkdirs() && (!path.exists())){
                        Log.d("StorageUtils", "failed to create directory");
                        return null;
                    }
                }
            } else{
                // path stays null here, so createTempFile falls back to the system temp directory.
                Log.v("StorageUtils",
                        "External storage is not mounted READ/WRITE.");
            }
        } else {
            // Without write permission, images go to the internal cache.
            path = context.getCacheDir();
            if(path == null){
                path = new File("/data/data/" +  context.getPackageName() + "/cache/");
            }
        }
        return path;
    }

}
