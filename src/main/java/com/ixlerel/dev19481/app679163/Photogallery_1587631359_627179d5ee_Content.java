/*
 * Shows a swipeable pager of photos bundled as assets and lets the user toggle captions, share the
 * current photo or set it as wallpaper. The photo list comes from parallel string-array resources
 * (file names, titles, captions), all indexed by page position. The adapter builds one
 * PhotoViewerFragment per position and keeps weak references to them, so a caption toggle can
 * reach pages that were already created. Sharing copies the asset into the app's files folder and
 * sends it through a file-provider URI. Setting a wallpaper first needs the storage write
 * permission, then saves a public copy, finds or inserts its MediaStore row and opens an
 * attach-data chooser. If no app handles that chooser, the asset is written to WallpaperManager
 * directly, and a registered broadcast receiver shows a success toast once the system reports the
 * change.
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
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1587631359_627179d5ee_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares it; here it only answers whether the
     * parent screen can be reached.
     */
    private static NavHelper sharedHelper = new NavHelper();

    PhotoPagerAdapter pagerAdapter;

    PhotoViewPager viewPager;

    int lastPosition = -1;
    // Enables opening the pager at the index passed in the intent extras.
    private boolean shouldRestorePosition = true;

    /**
     * Read once when the activity is built; it gates the wallpaper menu item, the wallpaper
     * context-menu entry and both wallpaper paths.
     */
    private boolean wallpaperSupported = !DeviceCapabilities.isWallpaperDisabled();

    /**
     * Not reassigned in this class, so share entries and share intents are built whenever this is
     * checked.
     */
    private boolean shareEnabled = true;

    /**
     * Sets the caption state when there is no saved state; when false, the captions item is
     * removed from the options menu.
     */
    private boolean captionsEnabledByDefault = true;

    /**
     * Bundle key used both when saving state and when reading it back in onCreate and
     * onRestoreInstanceState.
     */
    private static final String CAPTIONS_SAVE_STATE_KEY = "CaptionState";

    /**
     * Holds 2 once setAsWallpaper runs, so the rationale dialog's request reaches the case 2
     * branch of onRequestPermissionsResult.
     */
    private int permissionRequestCode;

    /**
     * Registered in onCreate and unregistered in onDestroy; it must stay the same object so the
     * unregister call matches.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

    /**
     * Set just before a direct WallpaperManager write and cleared on IOException or when the
     * change broadcast arrives. Wallpaper changes not started here therefore raise no success
     * toast.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Current caption state; new fragments receive it in getItem and existing ones get it through
     * updateFragmentCaptions.
     */
    private boolean captionsVisible = captionsEnabledByDefault;

    /**
     * Stays null until onCreate sets it, and getItem passes it to each new fragment.
     */
    private PhotoSettings photoSettings = null;

    @Override
    protected boolean isParentReachable() {
        return sharedHelper.isParentReachable(this, "material");
    }

    @Override
    protected int getDetailOverridesResId() {
        // Each unpinned detail style is swapped for its pinned counterpart, and any other id
        // passes through unchanged. For example, DetailOverrides_UnpinnedNoImage becomes
        // DetailOverrides_PinnedNoImage.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1587631359_627179d5ee_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Page contents are read from the resource arrays on every call, so the number of file entries
     * decides the page count. fragmentCache maps each position to the last fragment instantiated
     * there.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keep the cache from holding destroyed fragments in memory. Entries are
         * cleared but never removed, so the map keys only grow.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The titles and captions arrays are indexed by the same position, so each must be at
            // least as long as the files array.
            return getResources().getStringArray(R.array.Photogallery_1587631359_627179d5ee_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int position) {

            Resources resources = getResources();
            if (resources != null) {
                // The asset path is the gallery folder prefix plus the file name, the same form
                // that getPhotoAssetPath builds.
                String[] files = resources.getStringArray(R.array.Photogallery_1587631359_627179d5ee_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1587631359_627179d5ee_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1587631359_627179d5ee_photo_captions);

                if (files != null && titles != null && captions != null) {
                    return (PhotoViewerFragment.newInstance(
                            "Photogallery_1587631359_627179d5ee/gallery_2/"+files[position],
                            titles[position],
                            captions[position],
                            captionsVisible,
                            photoSettings));
                }
            }

            // Reached only when resources or one of the arrays is unavailable; the pager then gets
            // no fragment for this position.
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {

            // After the base class drops the fragment, its weak reference is cleared so that the
            // caption loop in onOptionsItemSelected skips this page.
            super.destroyItem(container, position, object);

            WeakReference<Fragment> ref = fragmentCache.get(position);

            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment the FragmentManager already holds for this
            // position, or calls getItem to create one.
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                // The cast holds because getItem only returns PhotoViewerFragment instances or
                // null.
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;

                // Any older reference for the position is cleared before it is replaced, so the
                // cache always points at the newest fragment.
                WeakReference<Fragment> ref = fragmentCache.get(position);

                if (ref != null) {
                    ref.clear();
                }

                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1587631359_627179d5ee_activity_title);

        if (savedInstanceState != null) {
            // If the key is missing, captions default to visible, whatever
            // captionsEnabledByDefault says.
            captionsVisible = savedInstanceState.getBoolean(CAPTIONS_SAVE_STATE_KEY, true);
        } else {
            captionsVisible = captionsEnabledByDefault;
        }

        // This must happen before the adapter is attached, because getItem passes photoSettings
        // into each fragment it creates.
        photoSettings = PhotoSettings.getInstance(this);

        IntentFilter wallpaperChangedIntentFilter = new IntentFilter();
        wallpaperChangedIntentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for system wallpaper changes so that the receiver can confirm a direct
        // WallpaperManager write.
        registerReceiver(wallpaperChangedReceiver, wallpaperChangedIntentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.pager);

        // add some gaps between photo pages
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // The 16dp margin is converted to pixels for this screen; at density 2.0 it becomes 32
        // pixels.
        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // The start page comes from the "index_position" extra; -1 means it is absent, and the
        // pager then stays on its default page. Passing false jumps to the page without a scroll
        // animation.
        if (shouldRestorePosition) {
            Bundle extras = getIntent().getExtras();
            int index = -1;

            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // load ad banner
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so each activity instance registers
        // and unregisters once.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // load ad banner
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // empty
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, both the page at position and the one to its right are partly visible,
        // so both get the current caption state. For the last page, position + 1 falls outside the
        // range check and is skipped.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.activePage = null;
        // Captions on a newly selected page are re-applied with isFromOptionsMenu false.
        updateFragmentCaptions(position, captionsVisible, false);
    }

    /**
     * Copies the asset into the app's private files folder under the current time in milliseconds
     * plus the asset's extension, such as "<millis>.png" for "a.png". It returns null when sharing
     * is off, the index gives no asset path, or any step of the copy fails.
     */
    private Intent createShareIntent(int photoIndex) {
        if (shareEnabled) {
            Intent shareActionIntent = new Intent(Intent.ACTION_SEND);

            shareActionIntent.setType("image/*");

            String photoAssetPath = getPhotoAssetPath(photoIndex);

            if (photoAssetPath != "") {
                String photoExtension = photoAssetPath.substring(photoAssetPath.lastIndexOf("."));
                String photoName = System.currentTimeMillis() + photoExtension;
                File outputFile = new File(getFilesDir(), photoName);
                InputStream myInput = null;
                FileOutputStream myOutput = null;

                try {
                    myInput = getAssets().open(photoAssetPath);
                    // Copies in 1 KB chunks until read returns 0 or -1.
                    byte[] buffer = new byte[1024];
                    myOutput = new FileOutputStream(outputFile);
                    int length;
                    while ((length = myInput.read(buffer, 0, 1024)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }

                    // Both streams are closed before the URI is built, so the file is complete
                    // when another app reads it.
                    myOutput.close();
                    myInput.close();

                    // The provider authority is the package name plus ".provider", and
                    // FileProviderWrapper maps the copied file to a URI under it.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() +
                            ".provider", outputFile);
                    // Lets the receiving app read the file through the content URI.
                    shareActionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareActionIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    return shareActionIntent;
                } catch (Exception ignored) {
                    try {
                        if (myInput != null) myInput.close();
                        if (myOutput != null) myOutput.close();
                    } catch (IOException closeError) {
                    }
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; a null share intent gives a
     * null result.
     */
    private Intent createShareChooser(int photoIndex) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(photoIndex);

            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Returns "" when the index is out of range or the file entry is empty. For example, index 5
     * with three files gives "", and callers compare against "" before using the path.
     */
    private String getPhotoAssetPath(int photoIndex) {
        String photoAssetPath = "";

        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1587631359_627179d5ee_photo_files);
        if (photoIndex >= 0 && photoIndex < photoFiles.length && !photoFiles[photoIndex].isEmpty()) {
            photoAssetPath = "Photogallery_1587631359_627179d5ee/gallery_2/" + photoFiles[photoIndex];
        }

        return photoAssetPath;
    }

    private void updateFragmentCaptions(int position, boolean captionsVisible, boolean isFromOptionsMenu) {
        // The range check drops positions such as -1 or getCount(). instantiateItem returns the
        // existing fragment or creates one, and it also refreshes fragmentCache.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment currentFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(viewPager, position);

            if (currentFragment != null) {
                currentFragment.setCaptionsVisible(captionsVisible, isFromOptionsMenu);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The resource menu is inflated first; items for disabled features are then removed.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than from the menu resource, and it is always
        // shown in the toolbar with a share icon.
        if (shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                    R.string.options_menu_share);

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            case R.id.share:
                // Sharing always acts on the page that is showing now.
                int position = viewPager.getCurrentItem();
                Intent shareChooser = createShareChooser(position);
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.captions:
                // The visible page is updated with isFromOptionsMenu true, and all other live
                // pages are updated with false.
                captionsVisible = !captionsVisible;

                int currentPosition = viewPager.getCurrentItem();
                updateFragmentCaptions(currentPosition, captionsVisible, true);

                // Positions whose reference was cleared or collected give null here and are
                // skipped.
                for (int i=0; i<this.pagerAdapter.getCount(); i++){
                    // only fragments that are still alive are updated
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment currentFragment = (PhotoViewerFragment) fragment;
                    if (i != currentPosition && currentFragment != null)
                        currentFragment.setCaptionsVisible(captionsVisible, false);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setAsWallpaper() {
        // Stored so that the rationale dialog's listener, which runs later, asks with the same
        // request code.
        permissionRequestCode = 2;
        // Without the permission, the code either shows the rationale dialog first or requests it
        // straight away, and the result arrives in onRequestPermissionsResult. With the
        // permission, the wallpaper is applied at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener rationaleListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button requests the permission; any other button just
                        // closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1587631359_627179d5ee_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                showPermissionRationale(message, rationaleListener);
            } else {
                // The literal 2 matches the case 2 branch in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            int position = viewPager.getCurrentItem();
            applyWallpaper(position);
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the button id it receives.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, clickListener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case 2:
                // The wallpaper is applied only if the first result is granted; an empty results
                // array does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int position = viewPager.getCurrentItem();
                    applyWallpaper(position);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Context items are told apart by group id (1 for wallpaper, 3 for share), and every item
        // id is Menu.NONE.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperSupported) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The action always applies to the current pager page, not to the view that was
        // long-pressed.
        int photoIndex = viewPager.getCurrentItem();

        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        setAsWallpaper();
                    }
                    break;
                // No item is added with group 2 here, so this case only consumes the selection.
                case 2:
                    break;
                case 3:

                    if (shareEnabled) {
                        Intent intent = createShareChooser(photoIndex);

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                // Groups other than 1, 2 and 3 are passed to the base class.
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        }
        return super.onContextItemSelected(item);
    }

    private void applyWallpaper(int photoIndex) {
        // The Gingerbread check is true on any device at or above that level, so there the intent
        // path is used. The direct stream write runs only on older builds, and only when
        // WallpaperHelper does not ask for the intent.
        if (wallpaperSupported) {
            // The intent route is taken from Gingerbread on or when WallpaperHelper asks for it.
            // Otherwise the asset stream is written directly through WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                    WallpaperHelper.prefersSetAsIntent()) {
                setWallpaperViaIntent(photoIndex);
            } else {
                String photoAssetPath = getPhotoAssetPath(photoIndex);
                if (photoAssetPath != "") {
                    try {
                        // The flag is set before the write so that the change broadcast caused by
                        // setStream finds it true and shows the toast.
                        wallpaperSetPending = true;
                        // Try-with-resources closes the asset stream even when setStream throws.
                        try (InputStream is = getResources().getAssets().open(photoAssetPath)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * An inner class, so it reads and resets the activity's wallpaperSetPending flag; it shows the
     * success toast only when that flag is set.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {

            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private void setWallpaperViaIntent(final int photoIndex) {
        if (wallpaperSupported) {
            String photoAssetPath = getPhotoAssetPath(photoIndex);
            if (photoAssetPath != "") {
                // Saves a public copy of the photo, then looks up or inserts its MediaStore row so
                // that the chooser target gets a content URI.
                Uri localImageUri = savePhotoToGallery(photoIndex, wallpaperSupported);
                Uri mediaStoreUri = getMediaStoreUri(this, new File(localImageUri.getPath()));

                if (mediaStoreUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app both read and write access to the MediaStore URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.startFallback(this);
                        } else {
                            try {
                                if (photoAssetPath != "") {

                                    wallpaperSetPending = true;
                                    try (InputStream is = getResources().getAssets().open(photoAssetPath)) {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    }

                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ex) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException ignore) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches MediaStore images for a row whose DATA column equals the file's absolute path. A
     * match with id 42 gives EXTERNAL_CONTENT_URI with "/42" appended. With no match, it inserts a
     * new row for the file if the file exists and returns the insert result; otherwise it returns
     * null.
     */
    private static Uri getMediaStoreUri(Context context, File mediaFile) {
        String filePath = mediaFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on each branch before returning.
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (mediaFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // onCreate and onRestoreInstanceState read this value back under the same key.
            outState.putBoolean(CAPTIONS_SAVE_STATE_KEY, captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // captionsVisible is set before the base class restores the rest of the state.
            captionsVisible = savedInstanceState.getBoolean(CAPTIONS_SAVE_STATE_KEY, true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    private Uri savePhotoToGallery(int photoIndex, final boolean isForWallpaper) {
        Uri localImageUri = null;
        File savedPhotoFile = null;
        String photoAssetPath = getPhotoAssetPath(photoIndex);

        if (photoAssetPath != "") {
            Uri imageUri = Uri.parse(photoAssetPath);

            if (imageUri != null) {
                String imageUriLastSegment = imageUri.getLastPathSegment();
                String wallpaperFileName = imageUriLastSegment;
                // The extension runs from the last dot of the asset name, so "photo1.jpg" gives
                // ".jpg".
                String extension = imageUriLastSegment.substring(imageUriLastSegment.lastIndexOf("."));

                // For a wallpaper, the base name becomes "wallpaper" and keeps the asset's
                // extension. Otherwise the asset's own name is kept, with "image.jpg" used only
                // when the name is empty.
                if (isForWallpaper) {
                    if (imageUriLastSegment != null && !"".equals(imageUriLastSegment)) {
                        wallpaperFileName = "wallpaper";
                        extension = imageUriLastSegment.substring(imageUriLastSegment.lastIndexOf("."));

                    } else {
                        wallpaperFileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (imageUriLastSegment == null || "".equals(imageUriLastSegment)) {
                        wallpaperFileName = "image";
                        extension = ".jpg";
                    }
                }

                File directory;
                // From Froyo on, the public Pictures directory API is used, and older builds form
                // the same Pictures path by hand. Both use the same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cute Pig Wallpapers");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cute Pig Wallpapers");
                }

                if (!directory.exists()) {
                    // mkdirs also creates any missing parent folders.
                    directory.mkdirs();
                }

                String directoryPath = directory.getAbsolutePath();
                String wallpaperUri = null;
                if (directoryPath != null) {
                    wallpaperUri = uniqueFileUri(directoryPath, wallpaperFileName, extension);
                }

                if (wallpaperUri != null) {
                    localImageUri = Uri.parse(wallpaperUri);
                    if (localImageUri != null) {
                        savedPhotoFile = new File(localImageUri.getPath());
                    }
                }

                if (savedPhotoFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoAssetPath);
                        copyStream(afd, savedPhotoFile);

                        // The scan broadcast makes the new file visible to gallery apps and to the
                        // MediaStore query in getMediaStoreUri.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localImageUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return localImageUri;
    }

    /**
     * Tries baseName + extension first, then adds 1, 2 and so on. For example, if "wallpaper.jpg"
     * and "wallpaper1.jpg" both exist, the result is "wallpaper2.jpg". Only the name is chosen
     * here; no file is created.
     */
    private static String uniqueFileUri(String directoryPath, String baseName, String extension) {
        int count = 0;
        String fileName = baseName + extension;
        File f = new File(directoryPath, fileName);
        while (f.exists()) {
            count++;
            fileName = baseName + count + extension;
            f = new File(directoryPath, fileName);
        }
        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB buffered chunks until read returns -1. A read or write error is
     * logged and rethrown, and both streams are closed in finally. An error thrown while closing
     * replaces any earlier one.
     */
    private static void copyStream(AssetFileDescriptor afd, File savedPhotoFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(afd.createInputStream());

            //Open output stream
            out = new BufferedOutputStream(new FileOutputStream(savedPhotoFile));

            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * These lifecycle and back-press overrides only forward to the base class.
     */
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
}
