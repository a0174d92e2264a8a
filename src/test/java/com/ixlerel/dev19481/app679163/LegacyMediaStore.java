package com.ixlerel.dev19481.app679163;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in, for the tests, for the media store of the devices the galleries' code was written
 * for (before Android 10), which takes a file's path in the _data column. Robolectric's own media
 * store follows Android 10's rules and refuses _data.
 */
final class LegacyMediaStore extends ContentProvider {

    final List<String> paths = new ArrayList<>();

    static LegacyMediaStore install() {
        LegacyMediaStore store = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
        if (paths.contains(args[0])) {
            cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
