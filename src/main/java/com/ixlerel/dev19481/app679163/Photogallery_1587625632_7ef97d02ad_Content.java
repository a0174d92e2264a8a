/*
 * Shows a swipeable gallery of bundled asset photos, with one PhotoViewerFragment per page, and
 * lets the user toggle captions, share the current photo or set it as wallpaper. Photo file names,
 * titles and captions come from three parallel string arrays, and the page count is the length of
 * the file-name array. Caption visibility is held in one activity field, saved across recreation
 * and pushed to the fragments on screen as pages scroll or the menu toggles it. Sharing copies the
 * asset into internal storage and passes it out through a content URI. Setting a wallpaper first
 * needs the external-storage write permission, then either offers a media-store copy to another
 * app or writes the asset stream to WallpaperManager.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerel.dev19481.app679163.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own page-change listener, so the pager reports scrolling and selection
 * straight back to the methods below.
 */
public class Photogallery_1587625632_7ef97d02ad_Content extends AndromoActivity 
        implements ViewPager.OnPageChangeListener  {
    /**
     * A single static helper shared by every instance; here it only answers whether the parent
     * screen can be reached.
     */
    private static NavHelper activityHelper = new NavHelper();
    /**
     * Request code that the rationale dialog uses for its permission request; it is set to 2
     * before each wallpaper request, matching the case handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    int lastPosition = -1;
    /**
     * When true, onCreate jumps to the page index passed in the launching intent.
     */
    private boolean restoreScrollPosition = true;
    /**
     * Fixed when the activity is constructed; when false, the wallpaper menu and context entries
     * are removed and both wallpaper methods return without doing anything.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    /**
     * Gates the share menu item, the share context entry and both share-intent builders.
     */
    private boolean shareEnabled = true;
    /**
     * When false, the captions menu item is removed; it is also the starting value of
     * captionsVisible.
     */
    private boolean captionsEnabled = true;

    /**
     * Turns a system wallpaper-changed broadcast into a success toast, but only for a change that
     * this activity started by writing the stream directly.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            // The pending flag keeps wallpaper changes made elsewhere from showing the toast, and
            // clearing it limits each direct write to one toast.
            if (Photogallery_1587625632_7ef97d02ad_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1587625632_7ef97d02ad_Content.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write, and cleared when that write fails or when
     * the broadcast arrives.
     */
    private boolean wallpaperSetPending = false;
    /**
     * The caption state handed to each new fragment and flipped by the captions menu item;
     * onCreate overwrites this starting value.
     */
    private boolean captionsVisible = this.captionsEnabled;
    /**
     * Obtained in onCreate and passed to every fragment that getItem builds.
     */
    private PhotoSettings photoSettings = null;

    /**
     * Builds one fragment per photo and keeps a weak reference to each live fragment by position.
     * This lets the captions toggle reach pages that are not on screen without keeping destroyed
     * fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keys are page positions. A destroyed page keeps its map entry but with a cleared
         * reference, so a lookup can return a reference whose get() gives null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final int getCount() {
            // getItem indexes the title and caption arrays with the same position, so those arrays
            // must be at least as long as the file array.
            return Photogallery_1587625632_7ef97d02ad_Content.this.getResources().getStringArray(R.array.Photogallery_1587625632_7ef97d02ad_photo_files).length;
        }

        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1587625632_7ef97d02ad_Content.this.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1587625632_7ef97d02ad_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1587625632_7ef97d02ad_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1587625632_7ef97d02ad_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // The asset path is the fixed gallery folder plus the file name, the same path
                    // getPhotoPath builds. The fragment receives the caption state and settings as
                    // they stand when it is created.
                    return PhotoViewerFragment.newInstance("Photogallery_1587625632_7ef97d02ad/gallery_0/" + files[position], titles[position], captions[position], Photogallery_1587625632_7ef97d02ad_Content.this.captionsVisible, Photogallery_1587625632_7ef97d02ad_Content.this.photoSettings);
                }
            }
            // Reached when the resources or any of the three arrays are missing.
            return null;
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared; the next instantiateItem for this position replaces
            // the entry.
            WeakReference<Fragment> ref = this.fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment it already holds for this position instead of
            // creating one, so the entry is refreshed either way. The cast relies on getItem
            // producing only PhotoViewerFragment pages.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> ref = this.fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    /**
     * Replaces the two unpinned detail themes from the base class with their pinned counterparts,
     * so UnpinnedNoImage becomes PinnedNoImage. Any other theme is returned unchanged.
     */
    protected int getDetailOverridesResId() {
        int detailTheme = super.getDetailOverridesResId();
        if (detailTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return detailTheme;
        }
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587625632_7ef97d02ad_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * The photo_main layout must contain the pager and the contentAdLayout container that onCreate
     * looks up.
     */
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * The caption state and settings are fixed before the adapter is attached, because getItem
     * reads both when it builds fragments. The receiver is registered here and released in
     * onDestroy.
     */
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setToolbarTitle(R.string.Photogallery_1587625632_7ef97d02ad_activity_title);
        // Saved state takes precedence over the default; a bundle without the key gives true.
        if (instanceState != null) {
            this.captionsVisible = instanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.captionsEnabled;
        }
        // Must be set before the adapter is attached to the pager, since getItem passes it to each
        // fragment.
        this.photoSettings = PhotoSettings.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperSetReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // The margin is 16dp, e.g. 32 px at density 2.0.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.restoreScrollPosition) {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                // A missing extra gives -1, which leaves the pager on its first page; otherwise
                // the pager jumps to the index without animation.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                this.pager.setCurrentItem(index, false);
            }
        }
        // Loads the content ad into its container; onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(this.wallpaperSetReceiver);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stored under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The field is updated before the base class restores its state; a missing key gives
            // true.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * Copies the asset at this position into the app's internal files directory, under a name made
     * of the current time in milliseconds plus the asset's extension, so "a.png" becomes something
     * like "123456.png". It returns an ACTION_SEND intent carrying a content URI from the
     * package's ".provider" authority. It returns null when sharing is off, when the path is empty
     * or when the copy fails.
     */
    private Intent createShareIntent(int position) {
        if (this.shareEnabled) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            String filePath = getPhotoPath(position);
            if (filePath != "") {
                FileOutputStream fo = null;
                InputStream input = null;
                String imageFileName = System.currentTimeMillis() + filePath.substring(filePath.lastIndexOf("."));
                File image = new File(getFilesDir(), imageFileName);
                try {
                    input = getAssets().open(filePath);
                    byte[] buffer = new byte[1024];
                    fo = new FileOutputStream(image);
                    // Copies in chunks of up to 1024 bytes until read returns 0 or -1.
                    while (true) {
                        int count = input.read(buffer, 0, 1024);
                        if (count <= 0) {
                            break;
                        }
                        fo.write(buffer, 0, count);
                    }
                    // Both streams are closed before the URI is built, so the file is complete
                    // when it is shared.
                    fo.close();
                    input.close();
                    Uri imageUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", image);
                    // Grants the receiving app read access to the content URI.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    return sendIntent;
                } catch (Exception e) {
                    // On any failure the streams are closed with close errors ignored, and null is
                    // returned so the caller starts nothing.
                    try {
                        if (input != null) input.close();
                        if (fo != null) fo.close();
                    } catch (IOException closeError) {
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a chooser titled from share_using; a null intent gives null.
     */
    private Intent createShareChooser(int position) {
        if (this.shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns "" for a position outside the array, such as -1 or the array length, or for an empty
     * entry; every caller checks for this value before using the path.
     */
    private String getPhotoPath(int position) {
        String[] photoList = getResources().getStringArray(R.array.Photogallery_1587625632_7ef97d02ad_photo_files);
        if (position < 0 || position >= photoList.length || photoList[position].isEmpty()) {
            return "";
        }
        return "Photogallery_1587625632_7ef97d02ad/gallery_0/" + photoList[position];
    }

    /**
     * Gets the fragment through the adapter's instantiateItem, which also refreshes the
     * weak-reference map; positions outside 0 to count-1 are ignored. The last argument is passed
     * straight to the fragment.
     */
    private void updateFragmentState(int position, boolean captionState, boolean setStateOnLayoutDone) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionState, setStateOnLayoutDone);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the page at position and the next one can be visible, so both get
        // the current state. On the last page, position+1 equals the count and is skipped by the
        // range check.
        updateFragmentState(position, this.captionsVisible, false);
        updateFragmentState(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.activePage = null;
        // Pushes the current caption state to the newly selected page.
        updateFragmentState(position, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items for disabled features are removed from the inflated menu.
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // The share item is added in code with id R.id.share, which is the case that
            // onOptionsItemSelected handles.
            MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (share != null) {
                // The item is always kept in the toolbar.
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page is updated with the final argument true, while every other live
                // page, reached through its weak reference, gets false. The loop skips the current
                // page and any position whose fragment is gone.
                this.captionsVisible = !this.captionsVisible;
                int position = this.pager.getCurrentItem();
                updateFragmentState(position, this.captionsVisible, true);
                int i = 0;
                while (i < this.pagerAdapter.getCount()) {
                    PhotoViewerFragment fragment = null;
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = (PhotoViewerFragment) ref.get();
                    }
                    if (i != position && fragment != null) {
                        fragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                    i++;
                }
                return true;
            case R.id.set_as_wallpaper:
                // Goes through the permission check before the wallpaper is set.
                requestWallpaperOrPermission();
                return true;
            case R.id.share:
                // Shares the page currently shown; a null chooser means the copy failed or sharing
                // is off, so nothing starts.
                Intent shareChooser = createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Takes one of three paths: if the permission is granted, it sets the wallpaper at once; if a
     * rationale should be shown, it shows a dialog first; otherwise it requests the permission
     * directly. Both requests use code 2, and their outcome arrives in onRequestPermissionsResult.
     */
    private void requestWallpaperOrPermission() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener; only the positive button goes on
                        // to request the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587625632_7ef97d02ad_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1587625632_7ef97d02ad_Content.this.permissionRequestCode);
                        }
                    }
                });
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        setWallpaperFromAssets(this.pager.getCurrentItem());
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // The same listener is attached to both OK and Cancel, and it tells them apart by the
        // button argument.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * On a grant, the wallpaper is set from the page current when the result arrives; a denial
     * does nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only one permission is requested, so only the first result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAssets(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Context entries are told apart by group id rather than item id, since both use item id 0:
     * group 1 is the wallpaper entry and group 3 is the share entry.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public boolean onContextItemSelected(MenuItem item) {
        int position = this.pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        requestWallpaperOrPermission();
                    }
                    return true;
                // Group 2 is consumed without any action; this menu never adds an item in that
                // group.
                case 2:
                    return true;
                case 3:
                    if (this.shareEnabled) {
                        Intent intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Uses the intent path on Gingerbread and above, or when the helper asks for it. Otherwise it
     * writes the asset stream to WallpaperManager and reports success through the receiver, or
     * failure through a toast.
     */
    private void setWallpaperFromAssets(int position) {
        if (this.wallpaperEnabled) {
            // Gingerbread and above go through the intent path, so writing the stream directly
            // only happens before it when the helper does not prefer the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsIntent()) {
                setWallpaperViaIntent(position);
                return;
            }
            // Older devices: write the asset straight to the wallpaper
            String assetsPath = getPhotoPath(position);
            if (assetsPath != "") {
                try {
                    // Set before the write, so the wallpaper-changed broadcast that the write
                    // causes triggers the success toast.
                    this.wallpaperSetPending = true;
                    try (InputStream assetsFileStream = getResources().getAssets().open(assetsPath)) {
                        WallpaperManager.getInstance(this).setStream(assetsFileStream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the photo to the public Pictures folder, resolves a media-store URI for the copy and
     * offers it through an ACTION_ATTACH_DATA chooser that grants read and write access. Nothing
     * starts if no media URI can be found or created.
     */
    private void setWallpaperViaIntent(int position) {
        if (this.wallpaperEnabled) {
            String assetsPath = getPhotoPath(position);
            if (assetsPath != "") {
                Uri picUri = copyPhotoToPictures(position, this.wallpaperEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(picUri.getPath()));
                if (mediaUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(mediaUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // Grants read and write access on the URI; the chooser starts in a new task.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.startFallback(this);
                            return;
                        }
                        try {
                            if (assetsPath != "") {
                                try {
                                    this.wallpaperSetPending = true;
                                    try (InputStream assetsFileStream = getResources().getAssets().open(assetsPath)) {
                                        WallpaperManager.getInstance(this).setStream(assetsFileStream);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the media-store row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID, so id 42 gives EXTERNAL_CONTENT_URI followed by "/42". With no
     * match, it inserts a new row if the file exists and returns null if it does not. The cursor
     * is closed in finally, even on the early return.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor mediaCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (mediaCursor != null) {
            try {
                if (mediaCursor.moveToFirst()) {
                    int id = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
            } finally {
                mediaCursor.close();
            }
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    private Uri copyPhotoToPictures(int position, boolean isWallpaper) {
        String assetPath = getPhotoPath(position);
        File photoFile = null;
        Uri mediaUri = null;
        if (assetPath != "") {
            mediaUri = Uri.parse(assetPath);
            if (mediaUri != null) {
                String fileFullName = mediaUri.getLastPathSegment();
                String fileExt = fileFullName.substring(fileFullName.lastIndexOf("."));
                if (isWallpaper) {
                    if (fileFullName == null || "".equals(fileFullName)) {
                        fileFullName = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileFullName.substring(fileFullName.lastIndexOf("."));
                        fileFullName = "wallpaper";
                    }
                } else if (fileFullName == null || "".equals(fileFullName)) {
                    fileFullName = "image";
                    fileExt = ".jpg";
                }

                File picturesFolder;
                // From Froyo on, the system's public Pictures directory is used; earlier builds
                // put the same path together from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Pig Wallpapers");
                } else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Pig Wallpapers");
                }

                if (!picturesFolder.exists()) {
                    picturesFolder.mkdirs();
                }
                String returnedPath = picturesFolder.getAbsolutePath();
                if (returnedPath != null) {
                    returnedPath = buildUniqueFilePath(returnedPath, fileFullName, fileExt);
                }
                if (returnedPath != null) {
                    mediaUri = Uri.parse(returnedPath);
                    if (mediaUri != null) {
                        photoFile = new File(mediaUri.getPath());
                    }
                } else {
                    mediaUri = null;
                }
                if (photoFile != null) {
                    try {
                        copyStreamToFile(getResources().getAssets().openFd(assetPath), photoFile);
                        // Asks the media scanner to index the new file so other apps can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mediaUri;
    }

    private static String buildUniqueFilePath(String dirPath, String initFileWithoutExt, String ext) {
        int fileNumber = 0;
        String candidate = initFileWithoutExt + ext;
        while (new File(dirPath, candidate).exists()) {
            fileNumber++;
            candidate = initFileWithoutExt + fileNumber + ext;
        }

        return "file://" + dirPath + File.separator + candidate;
    }

    /**
     * Copies the asset through buffered streams in 8192-byte chunks until read returns -1; a read
     * or write error is logged and rethrown. The input is closed before the output, and closing
     * the output flushes its buffer, so the file is complete only once that close succeeds.
     */
    private static void copyStreamToFile(AssetFileDescriptor afd, File out) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(out));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // A failure while closing replaces any earlier exception
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
