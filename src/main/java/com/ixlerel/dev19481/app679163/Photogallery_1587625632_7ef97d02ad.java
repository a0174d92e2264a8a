/*
 * Shows bundled asset photos in a RecyclerView grid where a tap opens a detail screen and a long
 * press offers a context menu to set the photo as wallpaper or to share it. PhotoAdapter builds
 * asset paths from a string array and loads thumbnails through PhotoSettings, and each view holder
 * adds context menu items whose item id is the adapter position. onContextItemSelected dispatches
 * on the group id, and the wallpaper choice stores the position in pendingItemId so that a storage
 * permission request can resume it in onRequestPermissionsResult. setAsWallpaper either streams
 * the asset straight to WallpaperManager or copies it to a public pictures subfolder, registers it
 * with MediaStore and offers a "set as" chooser. wallpaperPending is shared with
 * WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy, so a success
 * toast appears only after this activity itself began a wallpaper change.
 */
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
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1587625632_7ef97d02ad extends AndromoActivity implements PhotoClickListener {

    /**
     * Computed once, when the class loads, from DeviceCapabilities. It gates the wallpaper menu
     * item, the group 1 branch of onContextItemSelected, and both setAsWallpaper and
     * applyAsWallpaper.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();

    /**
     * Used as the request code when asking for storage permission and matched again in
     * onRequestPermissionsResult to resume the pending wallpaper change.
     */
    public static final int WALLPAPER_REQUEST = 2;
    
    /**
     * Gates both the share item in the context menu and the group 3 branch of
     * onContextItemSelected.
     */
    private static boolean shareEnabled = true;

    /**
     * Static, so one helper is shared by every instance of this activity for the parent
     * reachability check.
     */
    private static AndromoActivity.NavHelper parentChecker = new AndromoActivity.NavHelper();
    
    /**
     * -1 means not yet chosen; onCreate then reads the theme index from AppSettings.
     */
    int themeIndex = -1;

    private int lastIndex = -1;

    /**
     * Set to true just before WallpaperManager.setStream and cleared on IOException or by
     * WallpaperReceiver, so the success toast only follows a change started here.
     */
    private boolean wallpaperPending = false;

    /**
     * Final, so the same receiver instance registered in onCreate is the one unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Set to WALLPAPER_REQUEST before the rationale dialog is shown, because the dialog's
     * anonymous listener reads this field when it requests the permission.
     */
    int permissionRequestCode;

    /**
     * Adapter position of the photo picked for wallpaper, kept so it survives the asynchronous
     * permission request and dialog.
     */
    private int pendingItemId;

    @SuppressWarnings("deprecation")
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587625632_7ef97d02ad_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    // layoutType: 0 = list, 1 = grid
    private int columnWidth = 0, columnCount = 0, layoutType = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    
    PhotoAdapter adapter;
    
    protected RecyclerView recyclerView;
    
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for system wallpaper changes; it must be paired with the unregisterReceiver call
        // in onDestroy.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (this.themeIndex == -1) {
            this.themeIndex = AppSettings.getThemeIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1587625632_7ef97d02ad_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Column width is a third of the shorter screen side, rounded so columns fill the
            // width. For 1080x1920: min(360, 640) = 360, 1080 / 360 = 3 with no remainder, so 3
            // columns of 360. For 1920x1080: 360 again, 1920 / 360 = 5 and 5 < 5.33, so 6 columns
            // and a width of 1920 / 6 = 320.
            final Display display = ((WindowManager) getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay();
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < ((double) display.getWidth() / (double) columnWidth))
                ++columnCount;
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            // layoutType starts at 1, so a grid with columnCount columns is chosen; any other
            // value falls back to a vertical list.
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
            // The adapter receives the computed column width so that every thumbnail is a square
            // of that side.
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing between cells is added only for the grid layout.
                SpaceItemDecoration decoration = new SpaceItemDecoration(this, 4.0F);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(adapter);
        }

        // The same container and ad config are loaded again in onDelayedAdLoad.
        LinearLayout container = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, container, AdConfig.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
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
        // Repeats the content ad load done in onCreate once the base class signals a delayed load.
        super.onDelayedAdLoad();
        LinearLayout container = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, container, AdConfig.CONTENT);
    }

    /**
     * Item ids are adapter positions set in onCreateContextMenu, and group ids pick the action: 1
     * sets the wallpaper, 3 shares, 2 is consumed with no action, and others go to super. An id of
     * -1, the value getAdapterPosition gives when a holder has no position, is passed to super as
     * well. Groups 1 to 3 return true even when their feature flag is off.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        boolean selected = true;
        final int itemId = menuItem.getItemId();
        if (itemId != -1) {
            switch (menuItem.getGroupId()) {
                case 1:
                     if (wallpaperEnabled) {
                         this.permissionRequestCode = WALLPAPER_REQUEST;
                         this.pendingItemId = itemId;

                         // Writing the copied photo to public storage needs this permission; when
                         // it is already granted, the wallpaper is set at once.
                         if (ContextCompat.checkSelfPermission(this,
                                 Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                 != PackageManager.PERMISSION_GRANTED) {
                             // Should we show an explanation?
                             if (ActivityCompat.shouldShowRequestPermissionRationale((this),
                                     Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                 // When the system says a rationale is due, a dialog explains why
                                 // before any request is made.
                                 final String message =
                                         getString(R.string.file_save_permission_request);

                                 // One listener serves both buttons; only the positive button
                                 // triggers the request, so Cancel leaves pendingItemId set but
                                 // nothing runs.
                                 final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(final DialogInterface dialog,
                                            final int which) {
                                       if (which == DialogInterface.BUTTON_POSITIVE) {
                                           ActivityCompat.requestPermissions(
                                                   Photogallery_1587625632_7ef97d02ad.this,
                                                   new String[] {
                                                           Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                   },
                                                   permissionRequestCode);
                                       }
                                    }
                                 };

                                 final AlertDialog dialog = new AlertDialog.Builder(this)
                                          .setMessage(message)
                                          .setPositiveButton(android.R.string.ok, okListener)
                                          .setNegativeButton(android.R.string.cancel, okListener)
                                          .create();
                                 dialog.show();
                             } else {
                                 // No explanation needed, we can request the permission.
                                 ActivityCompat.requestPermissions(this,
                                         new String[] {
                                                 Manifest.permission.WRITE_EXTERNAL_STORAGE
                                         },
                                         WALLPAPER_REQUEST);
                             }
                         } else {
                             // do it right away
                             setAsWallpaper(pendingItemId);
                         }
                    }
                    break;                    
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        // The share URI is the provider base with the asset path appended. For a
                        // photo_files entry "a.jpg", the result is the base followed by
                        // "Photogallery_1587625632_7ef97d02ad/gallery_0/a.jpg".
                        String imagePath =
                                "content://com.ixlerel.dev19481.app679163.provider.FileAssetProvider/";
                        Intent sharingIntent = null;
                        if (shareEnabled) {
                            sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(itemId);
                            // An empty path from getPhotoPath means there is no file for that
                            // position, so no intent is started.
                            if (photoPath != "") {
                                imagePath = imagePath.concat(photoPath);
                                Uri image = Uri.parse(imagePath);
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, image);
                                // Wrapping the send intent in a chooser lets the user pick the
                                // target app on every share.
                                sharingIntent = Intent.createChooser(sharingIntent,
                                        getString(R.string.share_using));
                            } else {
                                sharingIntent = null;
                            }
                        }
                        if (sharingIntent != null) {
                            startActivity(sharingIntent);
                        }
                    }
                    break;
                default:
                    selected = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            selected = super.onContextItemSelected(menuItem);
        }
        return selected;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        // Only WALLPAPER_REQUEST is handled here; it resumes with the pendingItemId stored before
        // the request, and does so only when the first result is a grant.
        switch (requestCode) {
            case WALLPAPER_REQUEST:
                 // If request is cancelled, the result arrays are empty.
                 if (grantResults.length > 0
                             && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                     setAsWallpaper(pendingItemId);
                 }
                 break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Indexes the photo_files array by adapter position, so that array must line up with the
     * photo_index_files array the adapter displays. "x.jpg" becomes
     * "Photogallery_1587625632_7ef97d02ad/gallery_0/x.jpg", an empty entry gives "", and an index
     * outside the array throws.
     */
    private String getPhotoPath(final int itemId) {
        final Resources resources = this.getResources();
        final String photoPath;

        final String[] photoFiles = resources.getStringArray(
                R.array.Photogallery_1587625632_7ef97d02ad_photo_files);
        if (!photoFiles[itemId].isEmpty()) {
            photoPath = "Photogallery_1587625632_7ef97d02ad".concat("/").concat("gallery_0"
                                .concat("/")).concat(photoFiles[itemId]);
        } else {
            photoPath = "";
        }

        return photoPath;
    }

    private void setAsWallpaper(final int itemId) {
        if (wallpaperEnabled) {
            // Below Gingerbread, and only when WallpaperHelper does not prefer the intent, the
            // asset is written straight to the wallpaper; otherwise the chooser route in
            // applyAsWallpaper is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
                    && !WallpaperHelper.prefersSetAsIntent()) {
                // Silently modify the system wallpaper
                final String photoPath = getPhotoPath(itemId);
                if (photoPath != "") {
                    InputStream photoStream = null;
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast that
                        // follows finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        photoStream = this.getResources().getAssets().open(photoPath);
                        final WallpaperManager myWallpaperManager = WallpaperManager
                                .getInstance(this);
                        myWallpaperManager.setStream(photoStream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(
                                this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG
                                ).show();
                    } finally {
                        // Closing in finally releases the asset stream whether setStream succeeded
                        // or threw.
                        try {
                            if (photoStream != null) photoStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                // Call Android's crop and set wallpaper feature
                applyAsWallpaper(itemId);
            }
        }
    }

    /**
     * Copies the asset to public storage, gets a MediaStore URI for the copy and offers an
     * ATTACH_DATA chooser so another app can crop and apply it. If no activity can handle it,
     * WallpaperHelper's fallback runs, or else the asset is streamed directly to WallpaperManager.
     */
    private void applyAsWallpaper(final int itemId) {
        if (wallpaperEnabled) {
            final String photoPath = getPhotoPath(itemId);
            if (photoPath != "") {
                // Copy the photo to the public pictures folder so other apps can open it
                Uri fileUri = copyToPicturesDir(itemId, wallpaperEnabled);
                File photoFile = new File(fileUri.getPath());
                // A MediaStore content URI is passed rather than the file URI, so the read/write
                // grant flags below apply to it.
                Uri photoUri = getMediaStoreUri(this, photoFile);
                if (photoUri != null) {
                    final Intent cropIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    cropIntent.setDataAndType(photoUri, "image/*");
                    cropIntent.putExtra("mimeType", "image/*");
                    cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(
                            cropIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started with NEW_TASK.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.startFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        // try-with-resources closes the asset stream before the
                                        // analytics call and before any IOException handling.
                                        try (InputStream photoStream =
                                                this.getResources().getAssets().open(photoPath)) {
                                            final WallpaperManager myWallpaperManager =
                                                    WallpaperManager.getInstance(this);
                                            myWallpaperManager.setStream(photoStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(
                                                this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG
                                                ).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up an image row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI plus its id, such as .../images/media/42 for id 42. With no match, it
     * inserts a row for the file if the file exists, and otherwise returns null.
     */
    private static Uri getMediaStoreUri(final Context context,
            final File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        // The cursor is closed on both the found and the not-found paths before returning or
        // falling through.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private Uri copyToPicturesDir(final int itemId, final boolean asWallpaper) {
        final String photoPath = getPhotoPath(itemId);
        Uri result = null;
        if (photoPath != "") {
            // The relative asset path is parsed only to take its last path segment as the file
            // name.
            final Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                File pictureDirFile;
                String outputDir;
                String outputFile;
                // The extension keeps its dot, so "sunset.png" gives ".png".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper, the base name becomes "wallpaper" and the original extension is
                // kept, so "sunset.png" is saved as "wallpaper.png", or "wallpaper1.png" if that
                // name is taken.
                if (asWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                // From Froyo on, the platform's public Pictures directory is used; older versions
                // build the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureDirFile = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES);
                } else {
                    pictureDirFile = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator);
                }

                pictureDirFile = new File(pictureDirFile.toString() + File.separator +
                        "Cute Pig Wallpapers");

                // The folder is created when missing, including any missing parents.
                if (!pictureDirFile.exists()) {
                    pictureDirFile.mkdirs();
                }
                outputDir = pictureDirFile.getAbsolutePath();

                File outputUniqueFile = null;
                if (outputDir != null) {
                    outputFile = uniqueFilePath(outputDir, fileName, fileExt);
                    if (outputFile != null) {
                        result = Uri.parse(outputFile);
                        if (result != null)
                            outputUniqueFile = new File(result.getPath());
                    }
                }

                if (outputUniqueFile != null) {
                    try {
                        AssetFileDescriptor attachment = this.getResources().getAssets()
                                .openFd(photoPath);
                        copyStream(attachment, outputUniqueFile);
                        // The media scan broadcast makes the new file visible to gallery apps and
                        // to the MediaStore lookup done afterwards.
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(result);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    private static String uniqueFilePath(final String dir, String name, String suffix) {
        int counter = 0;
        String fileName = name + suffix;
        File f = new File(dir, fileName);
        while (f.exists()) {
            ++counter;
            fileName = name + counter + suffix;
            f = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Copies the asset into outputFile in 8 KiB buffered chunks until read returns -1. Any
     * IOException is logged and rethrown to the caller, and both streams are closed in finally.
     */
    private static void copyStream(
            final AssetFileDescriptor attachment, final File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buff = new byte[8192];
            int read = 0;
            in = new BufferedInputStream(attachment.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // close streams
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Supplies one square thumbnail cell per entry of the photo_index_files array; clicks and
     * context menu requests are forwarded through the holders.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        private PhotoSettings thumbnailLoader = null;

        int photoArrayRes = R.array.Photogallery_1587625632_7ef97d02ad_photo_index_files;

        private final LayoutInflater inflater;

        Resources resources;

        String[] photoPaths;
        
        private int itemWidth;
        
        private PhotoClickListener listener;

        /**
         * The file names are read once here, and getItemCount returns their count.
         */
        public PhotoAdapter(Context context, int itemWidth, PhotoClickListener listener) {            
            inflater = LayoutInflater.from(context);
            thumbnailLoader = PhotoSettings.getInstance(context);
            resources = context.getResources();
            photoPaths = resources.getStringArray(photoArrayRes);
            this.itemWidth = itemWidth;
            this.listener = listener;
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflate the view first.
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same itemWidth and the listener, which is the enclosing
            // activity.
            return new PhotoViewHolder(view, itemWidth, listener);
        }

        @Override
        public final void onBindViewHolder(final PhotoViewHolder holder,
                final int position) {
            if (holder != null && holder.thumbnail != null) {
                // The asset path is built the same way as in getPhotoPath, but from the
                // photo_index_files array.
                final String photoPath = "Photogallery_1587625632_7ef97d02ad"
                        .concat("/").concat("gallery_0")
                        .concat("/").concat(photoPaths[position]);
                final ThumbnailTask task = new ThumbnailTask(
                        holder.thumbnail, photoPath);
       
                // While the thumbnail is still loading, the tag holds its asset path. It is
                // cleared once loadDrawable returns a drawable at once.
                holder.thumbnail.setTag(photoPath);
                // A non-null result means the drawable is already available and is shown
                // immediately; otherwise the view is left to the task, which was given this same
                // view and path.
                BitmapDrawable asyncDrawable = thumbnailLoader.loadDrawable(photoPath, task);
                if (asyncDrawable != null) {
                    holder.thumbnail.setImageDrawable(asyncDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return photoPaths.length;
        }

        /**
         * Forwards taps to the listener and builds the wallpaper/share context menu, using the
         * adapter position as the menu item id.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            
            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int itemWidth, PhotoClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);                
                // The context menu listener is attached only when at least one of its two actions
                // is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                // set the layout parameters and force recreation of layout params
                if (thumbnail != null) {
                    // LinearLayout params of itemWidth by itemWidth replace the existing ones, so
                    // each cell is a square matching the computed column width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(final View v) {
                if (listener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) while the holder is not
                    // bound, and it is passed on unchanged.
                    final int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v,
                    final ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 (wallpaper) and group 3 (share) match the cases in
                    // onContextItemSelected, which reads the photo index back from the item id.
                    menu.add(1, /* GROUP */
                            position, /* ITEM ID */
                            0, /* ORDER */
                            R.string.photo_context_menu_wallpaper); /* TITLE */
                }
                 if (shareEnabled) {
                    menu.add(3, /* GROUP */
                            position, /* ITEM ID */
                            0, /* ORDER */
                            R.string.photo_context_menu_share); /* TITLE */
                 }
            }
        }
    }

    /**
     * Loads the detail activity class by name and opens it with the clicked position as
     * "index_position", clearing any activities above it. If the class cannot be found, the click
     * is ignored.
     */
    @Override
    public void onPhotoClick(int position) {
        try {
            Class<?> contentClass = Class.forName(
                    "com.ixlerel.dev19481.app679163.Photogallery_1587625632_7ef97d02ad_Content");

            final Intent intent = new Intent(Photogallery_1587625632_7ef97d02ad.this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(Photogallery_1587625632_7ef97d02ad.this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Inner class so that it can read and reset the activity's wallpaperPending flag. Any
     * wallpaper change triggers it, but it shows a toast only while a change started here is
     * pending, then clears the flag so that later changes stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Photogallery_1587625632_7ef97d02ad.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1587625632_7ef97d02ad.this.wallpaperPending = false;
            }
        }
    }
}
