/*
 * Stands in for the phone's gallery: it answers every query with a single row holding the static
 * path in the DATA column, so a picked content URI under its authority resolves to a real file.
 * Insert, delete and update change nothing. The path must be set, and the provider registered,
 * before a pick result pointing here is delivered.
 */
package com.cyterel.smarthome.setting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The phone's gallery as the avatar pick reads it: one picture, its file path in the DATA column. */
public class GalleryProvider extends ContentProvider {
    static final String AUTHORITY = "gallery.test";
    /**
     * Static so a test can set it before Robolectric creates the provider instance; it is read
     * again on every query.
     */
    static String path;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI, projection and selection are ignored, so any query gets the same single column
        // and row, even while path is still null.
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        c.addRow(new Object[]{path});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
