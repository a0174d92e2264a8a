package com.ixlerel.dev19481.app679163;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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

public class Photogallery_1587631359_627179d5ee extends AndromoActivity implements PhotoClickListener {
    private static AndromoActivity.NavHelper parentHelper = new AndromoActivity.NavHelper();

    /**
     * Static fields are evaluated once per process, so the wallpaper setting is not checked again
     * for each activity.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    int themeIndex = -1;
    private int selectedIndex = -1;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private boolean wallpaperPending = false;

    private int columnWidth = 0;
    private int columnCount = 0;

    private int layoutType = 1;

    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    int permissionRequestCode;
    private int pendingPosition;

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() { return "Photo Index"; }
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587631359_627179d5ee_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }
    @Override
    protected boolean isDetailActivity() { return false; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered in onCreate and unregistered in onDestroy. The two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 means no theme has been chosen yet.
        if (themeIndex == -1) {
            themeIndex = AppSettings.getThemeIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1587631359_627179d5ee_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Columns are at most a third of the shorter screen side, rounded up in count. For
            // example, 1000x1920 gives min(333, 640) = 333, then 1000 / 333 = 3, which is below
            // 3.003, so there are 4 columns.
            columnWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / (double) columnWidth) {
                columnCount++;
            }

            // The width is recomputed so that the columns fill the screen exactly. In the 1000 px
            // example 4 columns become 250 px each, and on 1080x1920 there are 3 columns of 360
            // px.
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType 1 gives the grid. Any other value gives a single list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing is added only in grid mode.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is released here, after super.onDestroy.
        unregisterReceiver(wallpaperReceiver);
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

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * Context Menu selector.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position, as added in onCreateContextMenu. It is -1 when
        // the holder had no adapter position while the menu was built, and such items are passed
        // to super.
        int position = item.getItemId();
        if (position != -1) {
            // Group 1 sets the wallpaper, group 3 shares, and group 2 is consumed without any
            // action. Any other group goes to super.
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        // The code 2 must match the case in onRequestPermissionsResult. The
                        // position is kept in a field because the permission result arrives later,
                        // in a separate callback.
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String info = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionInfoListener = new DialogInterface.OnClickListener() {
                                    @Override public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1587631359_627179d5ee.this,
                                                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                                aBuilder.setMessage(info)
                                        .setPositiveButton(android.R.string.ok, permissionInfoListener)
                                        .setNegativeButton(android.R.string.cancel, permissionInfoListener)
                                        .create()
                                        .show();
                            } else {
                                // No rationale is shown here, either on the first request or when
                                // the user chose not to be asked again. In the second case the
                                // system answers the request at once with a denial.
                                ActivityCompat.requestPermissions(this,
                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        permissionRequestCode);
                            }
                        } else {
                            applyWallpaper(pendingPosition);
                        }
                    }
                }
                break;
                case 2: {
                }
                break;
                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the asset's extension.
                            shareIntent.setType("image/jpeg");

                            String sourcePath = getPhotoPath(position);
                            if (sourcePath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.ixlerel.dev19481.app679163.provider.FileAssetProvider/" + sourcePath));

                                shareIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        // shareIntent stays null when the photo path is empty, and then nothing is
                        // started.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                }
                break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    applyWallpaper(pendingPosition);
                }
                // Returning here keeps request code 2 away from super.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns the file path to the photo with the given position.
     *
     * @param position
     *            The position of the photo within the photos array.
     *
     * @return The photo file path from within the assets folder, or an empty string.
     */
    private String getPhotoPath(int position) {
        String result = "";

        String[] photos = getResources().getStringArray(R.array.Photogallery_1587631359_627179d5ee_photo_files);
        if (!photos[position].isEmpty()) {
            // This prefix must match the one used for thumbnails in onBindViewHolder, or the
            // shared and exported files will differ from the shown thumbnails.
            result = "Photogallery_1587631359_627179d5ee/gallery_2/";
            result += photos[position];
        }

        return result;
    }

    /**
     * Applies the wallpaper at the given position in the grid view.
     * Depending on the android version, either set it directly through the
     * WallpaperManager or hand over the data to a third party application for this task.
     *
     * @param targetPosition
     *            The positon of the wallpaper in the grid view.
     */
    private void applyWallpaper(int targetPosition) {
        // Apply the wallpaper only when it is enabled.
        if (wallpaperEnabled) {
            // From Gingerbread on the set-as chooser path is always taken. Writing the stream
            // directly happens only before that, and only when the helper reports no support for
            // set-as.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsIntent()) {
                setAsWallpaper(targetPosition);
            } else {
                String sourcePath = getPhotoPath(targetPosition);
                if (sourcePath != "") {
                    try {
                        // Set this to true so we can receive the broadcast when
                        // the wallpaper has been set successfully by the system.
                        wallpaperPending = true;

                        try (InputStream stream = getResources().getAssets().open(sourcePath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }

                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        // The flag is cleared on failure so that an unrelated later wallpaper
                        // change does not report success.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setAsWallpaper(int targetPosition) {
        if (wallpaperEnabled) {
            final String sourcePath = getPhotoPath(targetPosition);

            if (sourcePath != "") {
                // Export the file to the pictures location.
                Uri targetUri = exportPhotoFile(targetPosition, wallpaperEnabled);

                // Resolve the media store uri of the exported file.
                Uri contentUri = getMediaStoreUri(this, new File(targetUri.getPath()));
                if (contentUri != null) {
                    // Build the set as intent.
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(contentUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");

                    // The chosen wallpaper app opens the media store URI through these grants, not
                    // through a permission of its own.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    setAsIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // The chooser starts in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // Let the helper handle it when it has its own fallback
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.startFallback(this);
                            return;
                        }
                        // Null pointer exceptions during the fallback are ignored.
                        try {
                            // Fall back to stream in case we got an exception here
                            if (sourcePath != "") {
                                try {
                                    // Set this to true so we can receive the broadcast when
                                    // the wallpaper has been set successfully by the system.
                                    wallpaperPending = true;

                                    try (InputStream stream = getResources().getAssets().open(sourcePath)) {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    }

                                    getActivityTitleForAnalytics();

                                } catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the media store releated database entry for the given file.
     *
     * @param file
     *            The file handle for which we detect the MediaStore database uri.
     * @return The database uri for the given file handle.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        // The media store row is matched on the absolute path in its DATA column. If no row exists
        // yet but the file does, a row with only DATA is inserted and its URI is returned. A
        // missing file gives null.
        String path = file.getAbsolutePath();

        // Look up the file in the media store.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Parse the id from the found database row
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The row id is appended to the images collection URI, for example id 57 gives
            // .../images/media/57.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            // Add the image to the system media store.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    /**
     * Copies the photo with the given position on the devices public pictures folder.
     *
     * @param targetPosition
     *            The position of the photo relative to all item in this activity.
     * @param isWallpaper
     *            Indicates that we export a wallpaper. This affects the file name and
     *            the extension of the exported file.
     *
     * @return The photo file url in file:// format relative to the same device.
     */
    private Uri exportPhotoFile(int targetPosition, boolean isWallpaper) {
        String sourcePath = getPhotoPath(targetPosition);

        Uri result = null;
        File targetFile = null;

        if (sourcePath != "") {
            // Parse the media url from path
            Uri mediaUri = Uri.parse(sourcePath);
            if (mediaUri != null) {
                String originalName = mediaUri.getLastPathSegment();
                // Asset names need a dot. The extension is taken from the last one, so "a.b.png"
                // gives ".png".
                String extension = originalName.substring(originalName.lastIndexOf("."));
                String name = originalName;
                if (isWallpaper) {
                    if (originalName != null && !"".equals(originalName)) {
                        extension = originalName.substring(originalName.lastIndexOf("."));
                        // The export is named "wallpaper" plus the asset's own extension, for
                        // example "photo1.png" becomes "wallpaper.png" before clash avoidance.
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (originalName == null || "".equals(originalName)) {
                    name = "image";
                    extension = ".jpg";
                }

                // Prepare the directory handle for image/wallpaper saving operation
                File directory;
                // Froyo and above use the public pictures directory. Older versions build the same
                // location by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                            File.separator + "Cute Pig Wallpapers");
                } else {
                    directory = new File(
                            Environment.getExternalStorageDirectory() + File.separator +
                                    Environment.DIRECTORY_PICTURES + File.separator +
                                    "Cute Pig Wallpapers");
                }

                // Make sure the directory exists
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // And now derive a valid target name from it which ensures unique file names
                // within the target directory. Name clashes are avoided by appending a unique
                // number before the extension of the target file.
                String targetPath = directory.getAbsolutePath();
                if (targetPath != null) {
                    targetPath = uniqueFilePath(targetPath, name, extension);
                }
                // And derive the resulting target file path
                if (targetPath != null) {
                    result = Uri.parse(targetPath);
                    if (result != null) {
                        targetFile = new File(result.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // Copy the asset to the target file.
                        copyAssetToFile(getResources().getAssets().openFd(sourcePath),
                                targetFile);

                        // Let the media scanner pick up the new file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    } catch (IOException e) {
                        // A failed copy is only logged. The URI is returned either way, so callers
                        // get the same result whether or not the file was written.
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns an unique file path for a file within the given directory.
     * The path will look like: <br>
     *
     * <i>baseDir/baseFileName.ending</i>
     * <br> if no file with the baseFileName exists in the given baseDir, or <br>
     *
     * <i>baseDir/baseFileNameN.ending</i>
     *<br> if another one exists
     * with the same baseFileName, in the baseDir. N is a counter for name clash
     * avoidance, starting with number 1.
     *
     * @param baseDir
     *            The directory of the image file to save.
     * @param baseFileName
     *            The base name of the image file to save without leading path
     *            component and without file suffix.
     * @param fileEnding
     *            The file ending, for example ".png" or ".jpg".
     *
     * @return The unique file path composed of baseDir/baseFileNameN.ending.
     */
    private static String uniqueFilePath(String baseDir, String baseFileName,
                                         String fileEnding) {
        String fullName = baseFileName + fileEnding;
        File base = new File(baseDir, fullName);
        int counter = 0;
        // The counter is raised before use, so the first suffix is 1. For example, wallpaper.jpg
        // is followed by wallpaper1.jpg, then wallpaper2.jpg.
        while (base.exists()) {
            counter++;
            fullName = baseFileName + counter + fileEnding;
            base = new File(baseDir, fullName);
        }
        return "file://" + baseDir + File.separator + fullName;
    }

    /**
     * Writes the content of the given asset to the given target file.
     *
     * @param assetDescriptor
     *            The asset handle, obtained through
     *            <code>getResources().getAssets().openFd(assetName)</code>
     * @param targetFile
     *            The handle for the file to write to.
     * @throws IOException
     *            If reading the asset or writing the file fails.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetDescriptor,
                                        File targetFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int n = 0;

            inputStream = new BufferedInputStream(assetDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            while ((n = inputStream.read(buffer)) != -1) {
                // Only n bytes are written, because the last read usually fills the 8192-byte
                // buffer only partly.
                outputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging so that exportPhotoFile can skip the scan
            // broadcast.
            throw e;
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                // Closing the buffered output flushes its remaining bytes, so the file is complete
                // only after this close.
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            // The detail class is looked up by name, so the grid still works without it, and a tap
            // then does nothing.
            Class nextClass = Class.forName(
                    "com.ixlerel.dev19481.app679163.Photogallery_1587631359_627179d5ee_Content");
            Intent intent = new Intent(this, nextClass);
            // Clear activities above an existing instance of the detail activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The tapped position is passed under "index_position".
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Detail activity is not available
        }
    }

    public static final class PhotoAdapter extends RecyclerView.Adapter {

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                this.listener = listener;

                itemView.setOnClickListener(this);

                // Long press shows a menu only when at least one of its actions is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                // Set image view layout params to square
                if (thumbnail != null) {
                    // The thumbnail is square, with its side equal to the column width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Retrieve the item position in the adapter
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // The adapter position is used as the item id, which onContextItemSelected
                    // reads back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        String[] photoFiles;
        private PhotoSettings imageLoader = null;
        /**
         * Thumbnails and item count come from the index_files array, while getPhotoPath resolves
         * the same positions in the photo_files array. Both arrays must list the same photos in
         * the same order.
         */
        int photoListResId = R.array.Photogallery_1587631359_627179d5ee_photo_index_files;
        Resources resources;

        private int thumbnailSize;

        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            // Store layout inflater instance for view inflation at *.xml templates
            inflater = LayoutInflater.from(context);

            // Hold an own instance of the photo loader
            imageLoader = PhotoSettings.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoListResId);

            this.thumbnailSize = thumbnailSize;

            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflate the grid item layout from xml template: layout/index_grid_entry.xml
            View rowView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(rowView, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Load the thumbnail from the assets path
                String assetPath = "Photogallery_1587631359_627179d5ee/gallery_2/" + photoFiles[position];

                ThumbnailTask task = new ThumbnailTask(photoViewHolder.thumbnail, assetPath);
                // The tag keeps the asset path while the image is still pending. It is cleared
                // once a drawable has been set right away.
                photoViewHolder.thumbnail.setTag(assetPath);
                BitmapDrawable drawable = imageLoader.loadDrawable(assetPath, task);
                if (drawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(drawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }
    }

    /**
     * Receiver to listen for the system intent
     * {@link Intent#ACTION_WALLPAPER_CHANGED}.
     * <br>
     * This receiver is used to display a status toast to the user to reflect the
     * success of setting the wallpaper.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag limits the toast to wallpaper changes started from this screen. Changes
            // from other apps also send this broadcast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // It is cleared after one toast, so a later outside change shows nothing.
                wallpaperPending = false;
            }
        }
    }
}
