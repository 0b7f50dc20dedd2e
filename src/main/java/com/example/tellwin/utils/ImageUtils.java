/*
 * Turns an image Uri into a file path: a file Uri gives its path directly, and any other Uri is
 * looked up in the content resolver's DATA column.
 */
package com.example.tellwin.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

    public static String uriToRealPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Gives null when the query returns no cursor or no rows; try-with-resources closes
            // the cursor in either case.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
