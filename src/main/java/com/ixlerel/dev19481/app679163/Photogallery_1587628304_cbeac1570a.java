/*
 * Shows a grid of photo thumbnails taken from asset files listed in a string-array resource, and
 * opens a detail screen when one is tapped. A long press can offer a context menu to set the photo
 * as wallpaper or to share it. The activity works out the thumbnail size from the display in
 * onCreate and passes it to the nested adapter. The adapter's view holders report taps and menu
 * choices back to the activity through the PhotoClickListener it implements. Wallpaper requests
 * first pass a storage-permission check, then either hand a MediaStore copy of the photo to an
 * "attach data" chooser or stream the asset straight to WallpaperManager. A wallpaper-change
 * receiver lives from onCreate to onDestroy and shows a success toast only while the streaming
 * path has a request outstanding.
 */
package com.ixlerel.dev19481.app679163;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev19481.app679163.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1587628304_cbeac1570a extends AndromoActivity implements PhotoClickListener {
    /**
     * Computed once when the class loads and shared by every instance; it gates the wallpaper menu
     * entry and every wallpaper method below.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    /**
     * The view holder attaches its context-menu listener only when this flag or wallpaperEnabled
     * is true, so clearing both turns off long-press menus.
     */
    private static boolean shareEnabled = true;

    /**
     * Starts at -1 so onCreate knows to replace it with the stored theme index.
     */
    int themeIndex = -1;

    protected RecyclerView recyclerView;
    ThumbnailAdapter thumbnailAdapter;
    protected RecyclerView.LayoutManager layoutManager;

    private int selectedPosition = -1;
    /**
     * Set true by setWallpaperFromAssets just before streaming. It is cleared either by the
     * receiver after it shows its toast, or when the stream fails.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * Both values are derived from the display size in onCreate; columnWidth becomes the square
     * thumbnail side handed to the adapter.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 and any other value select a single-column list.
     */
    private int layoutMode = 1;

    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static AndromoActivity.NavHelper reachabilityChecker = new AndromoActivity.NavHelper();

    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587628304_cbeac1570a_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() { setContentView(R.layout.photo_index_main); }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity and unregistered in onDestroy. The two
        // calls must stay paired, or the receiver leaks or unregistering throws.
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        // -1 means no theme has been chosen yet, so the stored setting is used.
        if (themeIndex == -1) {
            themeIndex = AppSettings.getThemeIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1587628304_cbeac1570a_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            // Example with a 1000x1800 display: min(333, 600) = 333. 1000/333 = 3, but 3 < 3.003,
            // so spanCount becomes 4 and columnWidth is recomputed as 1000/4 = 250. With 1080x1920
            // the ratio is exactly 3, so there are 3 columns of 360.
            columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/columnWidth;

            // Rounds the integer division up. The final column width therefore never exceeds a
            // third of the shorter display side.
            if (spanCount < display.getWidth()/(double)columnWidth) {
                spanCount += 1;
            }
            // Spreads the width evenly across the columns; integer division leaves at most
            // spanCount-1 pixels unused.
            columnWidth = display.getWidth()/spanCount;

            recyclerView.setHasFixedSize(true);
            switch(layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as the click listener, so taps reach onPhotoClick with the
            // adapter position.
            thumbnailAdapter = new ThumbnailAdapter(this, columnWidth, this);
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(thumbnailAdapter);
        }

        final LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        // The same container is loaded again from onDelayedAdLoad.
        AdLoader.loadAd(this, adContainer, AdConfig.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        final LinearLayout adContainer = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainer, AdConfig.CONTENT);
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity. The file list is
     * read once in the constructor, and getItemCount is its length.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private PhotoClickListener clickListener;
        Resources resources;

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public ThumbnailViewHolder(View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);
                this.listener = listener;

                view.setOnClickListener(this);
                // The menu is built per long press in onCreateContextMenu. Without this listener,
                // a long press shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square whose side is the column width computed in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the position on unchanged, including RecyclerView.NO_POSITION (-1) if
                    // the holder is no longer bound.
                    final int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position is stored as the menu item id, and the group id picks the
                // action: 1 for wallpaper, 3 for share. onContextItemSelected decodes both.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private PhotoSettings imageLoader = null;
        String[] photoFiles;
        /**
         * getPhotoPath reads a different array, the _photo_files one, at the same position. The
         * two arrays must line up entry for entry.
         */
        int photoListResId = R.array.Photogallery_1587628304_cbeac1570a_photo_index_files;

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailViewHolder(v, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder vh = (ThumbnailViewHolder) holder;
            if (vh != null && vh.thumbnail != null) {
                // For example, an entry "a.jpg" becomes
                // "Photogallery_1587628304_cbeac1570a/gallery_1/a.jpg". The same string is the
                // loader key, the task's source and the view tag.
                String uriString = "Photogallery_1587628304_cbeac1570a" + "/" + "gallery_1" + "/" + photoFiles[position];
                ThumbnailTask task = new ThumbnailTask(vh.thumbnail, uriString);
                // The tag records which path this recycled view is waiting for. It is cleared
                // below when the drawable is available at once.
                vh.thumbnail.setTag(uriString);

                // A non-null result is shown immediately. On null, the view keeps its tag and the
                // image is left to the task passed in.
                BitmapDrawable bitmapDrawable = imageLoader.loadDrawable(uriString, task);
                if (bitmapDrawable != null) {
                    vh.thumbnail.setImageDrawable(bitmapDrawable);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = PhotoSettings.getInstance(context);
            resources = context.getResources();

            photoFiles = resources.getStringArray(photoListResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position placed there by onCreateContextMenu, so -1 means the
        // holder had no position.
        int position = item.getItemId();

        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both values are saved in fields because the permission result arrives
                        // later in onRequestPermissionsResult, which handles only request code 2.
                        pendingRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Shows an explanation first. Only the OK button goes on to request
                            // the permission; Cancel leaves the request unsent. Returning here
                            // skips the wallpaper call.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(
                                                    Photogallery_1587628304_cbeac1570a.this,
                                                    new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                return true;
                            } else {
                                // Asks directly. The break skips setSelectedAsWallpaper, and the
                                // wallpaper is then set from onRequestPermissionsResult if the
                                // permission is granted.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        pendingRequestCode);
                            }
                            break;
                        }
                        // Reached only when the permission is already granted.
                        setSelectedAsWallpaper(position);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            // The share stream is a content URI under the app's FileAssetProvider
                            // authority, followed by the asset path, wrapped in a chooser.
                            String path = getPhotoPath(position);
                            // An empty path leaves intent null, so nothing is started.
                            if (path != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                        "content://"
                                                + "com.ixlerel.dev19481.app679163.provider.FileAssetProvider"
                                                + "/" + path));
                                intent = Intent.createChooser(intent,
                                        getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    // Unknown groups go to the superclass; group 2 is consumed with no action.
                    return super.onContextItemSelected(item);
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    int pendingRequestCode;
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Any code other than the wallpaper code 2 set in onContextItemSelected is left to the
        // superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array (an interrupted request) or a denial leaves the wallpaper
        // unchanged.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setSelectedAsWallpaper(pendingPosition);
        }
    }

    private int pendingPosition;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns "" when the array entry is empty; every caller treats "" as "no file" and does
     * nothing.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photoFiles = getResources()
                .getStringArray(R.array.Photogallery_1587628304_cbeac1570a_photo_files);
        if (!photoFiles[position].isEmpty()) {
            photoPath = "Photogallery_1587628304_cbeac1570a"
                    + "/" + "gallery_1" + "/" + photoFiles[position];
        }
        return photoPath;
    }

    /**
     * Wallpaper dispatch shared by the context menu and the permission callback.
     */
    private void setSelectedAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // The chooser path is taken from Gingerbread on. Streaming the asset directly is used
            // only before it, and only when prefersSetAsIntent is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsIntent()) {
                setWallpaperWithChooser(position);
            } else {
                setWallpaperFromAssets(position);
            }
        }
    }

    /**
     * Sets the wallpaper directly from the asset stream, which try-with-resources closes.
     * wallpaperPending is raised before setStream so the change broadcast produces the success
     * toast. On IOException the flag is dropped and a failure toast is shown instead.
     */
    private void setWallpaperFromAssets(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            if (path != "") {
                try {
                    wallpaperPending = true;

                    try (InputStream inputStream = getResources().getAssets().open(path)) {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    }

                    getActivityTitleForAnalytics();

                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this,
                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset into the public Pictures folder and resolves it to a MediaStore content
     * URI. It then offers an ACTION_ATTACH_DATA chooser so another app sets the wallpaper.
     * wallpaperPending is not set here, so the receiver shows no toast for this path.
     */
    private void setWallpaperWithChooser(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            if (path != "") {
                Uri fileUri = savePhotoToGallery(position, wallpaperEnabled);
                Uri uri = getMediaStoreUri(this, new File(fileUri.getPath()));

                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    String title = getString(R.string.set_as_chooser_title);
                    // The grant flags let the receiving app open the MediaStore URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, title);
                    // NEW_TASK lets the chooser start even though it is not tied to this
                    // activity's task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.startFallback(this);
                        } else {
                            try {
                                setWallpaperFromAssets(position);
                            } catch (NullPointerException npe) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an existing image row whose DATA column equals the absolute path and returns its
     * content URI. If there is none, it inserts a row for the file when it exists. It returns null
     * when the file is missing.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        String filePath = file.getAbsolutePath();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // For example, id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
            return Uri.withAppendedPath(baseUri, ""+id );
        }
        if (cursor != null) {
            cursor.close();
        }
        // The lookup cursor is closed on both branches above before this insert.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private Uri savePhotoToGallery(int position, boolean setWallpaper) {
        Uri fileUri = null;
        File destFile = null;
        String path = getPhotoPath(position);
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String name = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, for example ".png".
                String ext = name.substring(name.lastIndexOf("."));

                if (setWallpaper) {
                    if (name == null || "".equals(name)) {
                        name = "wallpaper";
                        ext = ".jpg";
                    } else {
                        ext = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        ext = ".jpg";
                    }
                }

                File dir;
                // From API 8 the platform's public Pictures directory is used; before that, the
                // same layout is built from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES),
                            File.separator + "Cute Pig Wallpapers");

                } else {
                    dir = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Cute Pig Wallpapers");
                }

                if (!dir.exists()) {
                    // Creates any missing parent directories as well.
                    dir.mkdirs();
                }
                String dirFullPath = dir.getAbsolutePath();
                if (dirFullPath != null) {
                    dirFullPath = findUniqueFilePath(dirFullPath, name, ext);
                }

                if (dirFullPath != null) {
                    fileUri = Uri.parse(dirFullPath);
                    if (fileUri != null) {
                        destFile = new File(fileUri.getPath());
                    }
                }

                if (destFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK; otherwise
                        // it throws an IOException, which is caught below.
                        copyAssetToFile(getResources().getAssets().openFd(path), destFile);

                        // The scan makes the new file visible to gallery apps and MediaStore
                        // queries.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(intent);

                    } catch (IOException e) {
                        // The failure is only logged, and the caller still receives fileUri.
                        e.printStackTrace();
                    }
                }
            }
        }

        return fileUri;
    }

    private static String findUniqueFilePath(final String path, String name, String ext) {
        String fileName = name + ext;
        File file = new File(path, fileName);

        // append an increasing counter until no file with that name exists
        int count = 0;
        while (file.exists()) {
            count++;
            fileName = name + count + ext;
            file = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    /**
     * Copies the descriptor's bytes to the file in 8 KB chunks. Any IOException is logged and
     * rethrown. The finally block closes the input stream, then the output stream, which flushes
     * the buffered tail.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destfile) throws IOException {
        final int BUFFER_SIZE = 8192;

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destfile));

            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            while (true) {
                len = is.read(buf);
                // read returns -1 only at end of stream; 0 is not treated as the end.
                if (len == -1) {
                    break;
                }
                // Writes only len bytes, since the final read usually fills part of the buffer.
                os.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw (e);

        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * An inner, non-static class so it can read and clear the activity's wallpaperPending flag. It
     * fires for any wallpaper change, and shows at most one toast per pending request.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // only show a toast if we tried to set a wallpaper
            if (Photogallery_1587628304_cbeac1570a.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1587628304_cbeac1570a.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Resolves the detail activity by name at run time; if the class cannot be found, the tap is
     * ignored. CLEAR_TOP and the "index_position" extra tell the detail screen which photo to
     * show.
     */
    @Override
    public final void onPhotoClick(int position) {
        Intent intent = null;
        try {
            Class<?> clazz = Class.forName(
                    "com.ixlerel.dev19481.app679163.Photogallery_1587628304_cbeac1570a_Content");
            intent = new Intent(Photogallery_1587628304_cbeac1570a.this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            ActivityLauncher.launch(this, intent);

        } catch (ClassNotFoundException e) {
            return;
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // A fixed type label for analytics; the title comes from getActivityTitleForAnalytics.
        return "Photo Index";
    }
}
