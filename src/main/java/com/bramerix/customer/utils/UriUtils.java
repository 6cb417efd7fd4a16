package com.bramerix.customer.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Resolves file and media-store Uris (gallery, camera, crop results) to local files.
 */
public class UriUtils {

    /**
     * The local path behind the Uri: the path of a file Uri, or the data column of a content Uri.
     * Null when the Uri names no local file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = null;
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
            return path;
        }
        return null;
    }

    /**
     * The file behind the Uri, or null when it names no local file.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        String path = getPath(context, uri);
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
}
