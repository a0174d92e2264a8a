/*
 * Stand-in for the system's media store as devices before Android 10 keep it, which SDK 35 (and
 * Robolectric's own media store, which follows Android 10's rules) no longer offers: it takes a
 * file's path in the _data column, as the galleries' set-as-wallpaper code registers its copies.
 * The host registers it under MediaStore.AUTHORITY.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class LegacyMediaStore extends ContentProvider {

    /** The registered paths; a row's id is its index plus one. */
    public final List<String> paths = new ArrayList<>();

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
