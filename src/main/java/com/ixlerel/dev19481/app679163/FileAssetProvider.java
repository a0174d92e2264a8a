/*
 * Serves files from the app's assets folder as a read-only content provider, with the URI path
 * naming the asset. query builds a one-row cursor describing the asset, while openAssetFile and
 * openTypedAssetFile hand back its descriptor. Every URI is reported as image/jpeg, and insert,
 * delete and update change nothing.
 */
package com.ixlerel.dev19481.app679163;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // Drops the leading slash so the path is relative to assets, e.g. a path of "/img/a.jpg"
        // becomes "img/a.jpg".
        String path = uri.getPath().substring(1);
        // Stays 0 when openFd throws, for example for a missing asset or one stored compressed.
        long length = 0;
        try {
            if (path != null) {
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null) {
                    length = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException ioe) {
                        /*ignore*/
                    }
                }
            }
        } catch (IOException ioe) {/*ignore*/}
        final String[] cols;
        // With no known length the SIZE column is left out rather than reported as 0.
        if (length == 0) {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        final MatrixCursor cursor = new MatrixCursor(cols);
        if (length == 0) {
            // Projection, selection and sort order are ignored; the name and data columns both
            // carry the last path segment, e.g. "a.jpg".
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public String getType(final Uri uri) {
        // Fixed type, whatever the asset's real format.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        // Reads go through the openAssetFile and openTypedAssetFile overrides, which don't call
        // this method.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) throw new FileNotFoundException(unableToOpenMessage(uri));
        try {
            // The caller owns the returned descriptor and must close it.
            return assetManager.openFd(path);
        } catch (IOException ioe) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) throw new FileNotFoundException(unableToOpenMessage(uri));
        try {
            // mimeTypeFilter and opts are ignored, so this returns the same descriptor
            // openAssetFile would.
            return assetManager.openFd(path);
        } catch (IOException ioe) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    private static String unableToOpenMessage(final Uri uri) {
        // Formats the message through the application's string resource, with the URI filled in.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
