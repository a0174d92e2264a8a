/*
 * Shows a swipeable gallery of photos bundled as assets. Each photo's file name, title and caption
 * come from three parallel string arrays, read by the same index. onCreate builds a fragment
 * pager, opens it at the page given by the "index_position" extra, and registers a receiver for
 * wallpaper-change broadcasts. The options and context menus can toggle captions, share the
 * current photo through a file provider, or set it as wallpaper after a storage-permission check.
 * Wallpaper is set either by streaming the asset to WallpaperManager or by saving a public copy
 * and offering a "set as" chooser. The captionsVisible flag is saved under "CaptionState" and
 * pushed into live fragments through the adapter's map of weak references.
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

public class Photogallery_1587628304_cbeac1570a_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
   /**
    * Static, so one navigation helper is shared by every instance of this activity; only
    * isParentReachable uses it.
    */
   private static AndromoActivity.NavHelper parentNavigator = new AndromoActivity.NavHelper();
   PhotoPagerAdapter pagerAdapter;
   PhotoViewPager viewPager;
   int selectedIndex = -1;
   private boolean restorePosition = true;
   /**
    * Decided once when the activity is constructed, from the device's capabilities. It controls
    * whether the wallpaper items are added to either menu and whether either wallpaper method does
    * anything.
    */
   private boolean wallpaperEnabled;
   private boolean shareEnabled;
   private boolean captionsEnabled;
   private final BroadcastReceiver wallpaperReceiver;
   /**
    * Links a direct WallpaperManager.setStream call to WallpaperSetReceiver. It is set to true
    * just before the stream is handed over, reset on IOException, and cleared by the receiver
    * after it shows the success toast.
    */
   private boolean wallpaperPending;
   /**
    * Current caption toggle. It starts from captionsEnabled, is flipped by the captions menu item,
    * and is restored from saved state.
    */
   private boolean captionsVisible;
   private PhotoSettings photoSettings;
   /**
    * The rationale dialog's request uses this field, while the direct request and
    * onRequestPermissionsResult use the literal 2, so both values have to stay equal.
    */
   private int permissionRequestCode;

   public Photogallery_1587628304_cbeac1570a_Content() {
      this.wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
      this.shareEnabled = true;
      this.captionsEnabled = true;
      this.wallpaperReceiver = new WallpaperSetReceiver();
      this.wallpaperPending = false;
      this.captionsVisible = this.captionsEnabled;
      this.photoSettings = null;
   }

   @Override
   protected boolean isParentReachable() {
      return parentNavigator.isParentReachable(this, "material");
   }

   @Override
   protected int getDetailOverridesResId() {
      // Swaps each of the two unpinned detail-override styles for its pinned counterpart. Any
      // other style id from the base class passes through unchanged.
      int detailOverridesResId = super.getDetailOverridesResId();
      if(detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
         detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
      } else if(detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
         detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
      }

      return detailOverridesResId;
   }

   @Override
   public String[] getParentClassNamesArray() {
      return this.getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   protected String getActivityTypeForAnalytics() {
      return "Photo";
   }

   @Override
   protected String getActivityTitleForAnalytics() {
      return this.getString(R.string.Photogallery_1587628304_cbeac1570a_activity_title);
   }

   @Override
   protected void setContentView() {
      this.setContentView(R.layout.photo_main);
   }

   @Override
   protected boolean getHandleCustomWindowColor() {
      return false;
   }

   @Override
   protected boolean isDetailActivity() {
      return true;
   }

   @Override
   protected boolean isToolbarEnabled() {
      return true;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setToolbarTitle(R.string.Photogallery_1587628304_cbeac1570a_activity_title);
      // Saved state takes priority over the constructor default. A bundle without the key yields
      // true, not captionsEnabled.
      if(bundle != null) {
         this.captionsVisible = bundle.getBoolean("CaptionState", true);
      } else {
         this.captionsVisible = this.captionsEnabled;
      }

      // photoSettings has to be ready before the adapter is created, because getItem passes it to
      // every fragment it builds.
      this.photoSettings = PhotoSettings.getInstance(this);
      // Registered here and unregistered in onDestroy, so the receiver is live for the whole
      // lifetime of the activity, including while it is stopped.
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      this.registerReceiver(this.wallpaperReceiver, filter);
      this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
      this.viewPager = this.findViewById(R.id.pager);
      // This is a 16 dp gap between pages converted to pixels; at density 2.0 it becomes 32 px.
      this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
      this.viewPager.setAdapter(this.pagerAdapter);
      // The activity listens to its own pager so that caption state can be synced on every scroll
      // step and selection.
      this.viewPager.setOnPageChangeListener(this);
      if(this.restorePosition) {
         Bundle extras = this.getIntent().getExtras();
         int startIndex;
         if(extras != null) {
            // -1 means "no starting page". A missing extra or missing extras leave the pager on
            // page 0, while an explicit 0 still calls setCurrentItem.
            startIndex = extras.getInt("index_position", -1);
         } else {
            startIndex = -1;
         }

         if(startIndex != -1) {
            // Passing false jumps straight to the page without a scroll animation.
            this.viewPager.setCurrentItem(startIndex, false);
         }
      }

      // The same ad layout is loaded again in onDelayedAdLoad.
      AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.unregisterReceiver(this.wallpaperReceiver);
   }

   @Override
   public void onDelayedAdLoad() {
      super.onDelayedAdLoad();
      AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
   }

   // Copies the asset into app storage so it can be shared through the FileProvider.
   private Intent createShareIntent(int index) {
      // Returns null when sharing is off, the index has no photo, or any step of the copy fails.
      // createShareChooser passes that null on, and both callers then simply start nothing.
      if(this.shareEnabled) {
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("image/*");
         String path = this.getPhotoPath(index);
         if(path != "") {
            // The extension keeps its leading dot. The photo file name must contain a dot; this runs
            // outside the try block.
            String extension = path.substring(path.lastIndexOf("."));
            // A millisecond timestamp plus the asset's extension, so an asset ending in ".png"
            // becomes a name like "<millis>.png" and each share writes a separate file.
            String fileName = System.currentTimeMillis() + extension;
            File file = new File(this.getFilesDir(), fileName);
            InputStream input = null;
            FileOutputStream output = null;

            try {
               input = this.getAssets().open(path);
               byte[] buffer = new byte[1024];
               output = new FileOutputStream(file);

               // Copies in 1 KB chunks until read returns 0 or -1.
               while(true) {
                  int read = input.read(buffer, 0, 1024);
                  if(read <= 0) {
                     break;
                  }

                  output.write(buffer, 0, read);
               }

               // Both streams are closed before the URI is built, so the file is complete when the
               // receiving app opens it.
               output.close();
               input.close();
               // The authority is the package name plus ".provider", and it has to match the
               // FileProvider authority the app declares.
               Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
               // Grants read access to the content URI for the app that receives the share.
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               intent.putExtra(Intent.EXTRA_STREAM, uri);
               return intent;
            } catch (Exception e) {
               try {
                  if(input != null) input.close();
                  if(output != null) output.close();
               } catch (IOException closeError) {
               }
               return null;
            }
         }
      }

      return null;
   }

   private Intent createShareChooser(int index) {
      if(this.shareEnabled) {
         Intent intent = this.createShareIntent(index);
         if(intent != null) {
            return Intent.createChooser(intent, this.getString(R.string.share_using));
         }
      }

      return null;
   }

   private String getPhotoPath(int index) {
      // The array is read from resources on every call. An out-of-range index or an empty entry
      // gives "", which every caller treats as "no photo".
      String[] files = this.getResources().getStringArray(R.array.Photogallery_1587628304_cbeac1570a_photo_files);
      if(index >= 0 && index < files.length && !files[index].isEmpty()) {
         // Uses the same asset folder prefix as PhotoPagerAdapter.getItem, so sharing and
         // wallpaper act on the file the page displays.
         return "Photogallery_1587628304_cbeac1570a/gallery_1/" + files[index];
      }

      return "";
   }

   private void updateFragment(int index, boolean showCaption, boolean afterLayout) {
      // The bounds check lets callers pass position + 1 on the last page. instantiateItem returns
      // the pager's existing fragment for that position, or creates one, and it also refreshes the
      // weak reference in fragmentRefs.
      if(index >= 0 && index < this.pagerAdapter.getCount()) {
         PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, index);
         if(fragment != null) {
            fragment.setCaptionsVisible(showCaption, afterLayout);
         }
      }
   }

   /**
    * Called repeatedly during a swipe. Near the last page the second call goes out of range and
    * updateFragment ignores it.
    */
   @Override
   public final void onPageScrolled(int position, float offset, int offsetPixels) {
      // While scrolling, both the page at position and the one after it are given the current
      // caption state without waiting for layout, so the page coming into view matches the toggle.
      this.updateFragment(position, this.captionsVisible, false);
      this.updateFragment(position + 1, this.captionsVisible, false);
   }

   @Override
   public final void onPageSelected(int position) {
      this.viewPager.activePage = null;
      // The newly selected page gets the current toggle immediately, without waiting for layout.
      this.updateFragment(position, this.captionsVisible, false);
   }

   @Override
   public final void onPageScrollStateChanged(int state) {}

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
      // Items for disabled features are removed from the inflated menu.
      if(menu != null) {
         if(!this.captionsEnabled) {
            menu.removeItem(R.id.captions);
         }

         if(!this.wallpaperEnabled) {
            menu.removeItem(R.id.set_as_wallpaper);
         }
      }

      if(this.shareEnabled) {
         // The share item is added in code rather than inflated, and is always shown as a toolbar
         // action with a share icon.
         MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
         if(shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if(shareItem != null) {
               shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
               shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
         }
      }

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      switch(item.getItemId()) {
         case R.id.captions:
             // The current page is updated with afterLayout true. Every other still-referenced
             // fragment is updated directly, and pages created later pick up the new value in
             // getItem.
             this.captionsVisible = !this.captionsVisible;
             int currentItem = this.viewPager.getCurrentItem();
             this.updateFragment(currentItem, this.captionsVisible, true);

             for(int index = 0; index < this.pagerAdapter.getCount(); ++index) {
                 PhotoViewerFragment fragment = null;
                 // Entries may hold cleared or collected references, and those yield null and are
                 // skipped.
                 WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(index);
                 if(reference != null) {
                     fragment = (PhotoViewerFragment)reference.get();
                 }

                 if(index != currentItem && fragment != null) {
                     fragment.setCaptionsVisible(this.captionsVisible, false);
                 }
             }

             handled = true;
             break;
         case R.id.share:
             // Sharing fails silently: when the chooser is null, nothing is started.
             Intent chooser = this.createShareChooser(this.viewPager.getCurrentItem());
             if(chooser != null) {
                 this.startActivity(chooser);
             }
             handled = true;
             break;
         case R.id.set_as_wallpaper:
             // Either sets the wallpaper at once, if permission is held, or defers it to
             // onRequestPermissionsResult.
             this.ensureStoragePermission();
             handled = true;
             break;
         default:
             handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   private void ensureStoragePermission() {
      this.permissionRequestCode = 2;
      // When permission is already held, the wallpaper is set straight away.
      if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
         if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The same listener handles both dialog buttons, so cancelling simply ends the flow
            // without a request.
            this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
               @Override
               public final void onClick(DialogInterface dialog, int which) {
                  // Only the positive button goes on to request the permission.
                  if(which == DialogInterface.BUTTON_POSITIVE) {
                     ActivityCompat.requestPermissions(Photogallery_1587628304_cbeac1570a_Content.this,
                           new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                           Photogallery_1587628304_cbeac1570a_Content.this.permissionRequestCode);
                  }
               }
            });
         } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
         }
      } else {
         this.setWallpaperImage(this.viewPager.getCurrentItem());
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch(requestCode) {
         case 2:
            // An empty result array, as from a cancelled request, counts as denial. Denial does
            // nothing and shows no message.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               // Uses whichever page is current when the result arrives.
               this.setWallpaperImage(this.viewPager.getCurrentItem());
            }
            break;
         default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
      // Both buttons share the listener, which uses the button constant to tell them apart.
      new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
   }

   private void setWallpaperImage(int index) {
      if(this.wallpaperEnabled) {
         // Setting the stream directly is used only before Gingerbread when the helper does not ask
         // for the intent. Every other case goes through the "set as" chooser.
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsIntent()) {
            String path = this.getPhotoPath(index);
            if(path != "") {
               try {
                  // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast that
                  // follows finds it true and shows the success toast.
                  this.wallpaperPending = true;
                  // try-with-resources closes the asset stream even when setStream throws.
                  try (InputStream stream = this.getResources().getAssets().open(path)) {
                     WallpaperManager.getInstance(this).setStream(stream);
                  }
                  this.getActivityTitleForAnalytics();
               } catch (IOException e) {
                  this.wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
               }
            }
         } else {
            this.setWallpaperViaIntent(index);
         }
      }
   }

   private void setWallpaperViaIntent(int index) {
      if(this.wallpaperEnabled) {
         String path = this.getPhotoPath(index);
         if(path != "") {
            Uri savedUri = this.saveImageForWallpaper(index, this.wallpaperEnabled);
            Uri mediaUri = getMediaStoreUri(this, new File(savedUri.getPath()));
            if(mediaUri != null) {
               // ACTION_ATTACH_DATA with an image type is the "set as" request that wallpaper and
               // contact-photo apps answer.
               Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
               intent.setDataAndType(mediaUri, "image/*");
               intent.putExtra("mimeType", "image/*");
               // Grants the receiving app both read and write access to the URI.
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
               Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
               // The chooser is started as a new task.
               chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.getActivityTitleForAnalytics();

               try {
                  this.startActivity(chooser);
               } catch (ActivityNotFoundException e) {
                  // A helper-provided fallback is tried first. Only without one does the code set
                  // the wallpaper directly, in the same way as setWallpaperImage.
                  if(WallpaperHelper.hasFallback()) {
                     WallpaperHelper.startFallback(this);
                     return;
                  }

                  // No app handles "set as": fall back to setting the wallpaper directly.
                  try {
                     if(path != "") {
                        try {
                           this.wallpaperPending = true;
                           try (InputStream stream = this.getResources().getAssets().open(path)) {
                              WallpaperManager.getInstance(this).setStream(stream);
                           }
                           this.getActivityTitleForAnalytics();
                        } catch (IOException ioException) {
                           this.wallpaperPending = false;
                           Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                     }
                  } catch (NullPointerException nullPointerException) {
                  }
               }
            }
         }
      }
   }

   /**
    * Looks up the image row whose DATA column equals the file's absolute path. A match with id 42,
    * for example, gives EXTERNAL_CONTENT_URI with "/42" appended. Without a match, an existing
    * file gets a new row and the insert result is returned, and a missing file gives null.
    */
   private static Uri getMediaStoreUri(Context context, File file) {
      String absolutePath = file.getAbsolutePath();
      Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
      if(cursor != null && cursor.moveToFirst()) {
         int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
         // The cursor is closed on both the found and not-found paths.
         cursor.close();
         return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      }
      if(cursor != null) {
         cursor.close();
      }

      if(file.exists()) {
         ContentValues values = new ContentValues();
         values.put(MediaStore.Images.Media.DATA, absolutePath);
         return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }

      return null;
   }

   private Uri saveImageForWallpaper(int index, boolean forWallpaper) {
      String path = this.getPhotoPath(index);
      File target = null;
      if(path != "") {
         // Parsing the asset path as a URI is only a way to take its last path segment as the file
         // name.
         Uri assetUri = Uri.parse(path);
         if(assetUri != null) {
            String name = assetUri.getLastPathSegment();
            String extension = name.substring(name.lastIndexOf("."));
            if(forWallpaper) {
               if(name != null && !"".equals(name)) {
                  extension = name.substring(name.lastIndexOf("."));
                  name = "wallpaper";
               } else {
                  name = "wallpaper";
                  extension = ".jpg";
               }
            } else if(name == null || "".equals(name)) {
               name = "image";
               extension = ".jpg";
            }

            File directory;
            // From Froyo on, the copy goes into a subfolder of the public Pictures directory.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
               directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                     File.separator + "Cute Pig Wallpapers");
            } else {
               directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                     + File.separator + "Cute Pig Wallpapers");
            }

            if(!directory.exists()) {
               // Creates the folder, including any missing parents, on first use.
               directory.mkdirs();
            }

            String absolutePath = directory.getAbsolutePath();
            if(absolutePath != null) {
               absolutePath = uniqueFileUri(absolutePath, name, extension);
            }

            Uri fileUri;
            if(absolutePath != null) {
               fileUri = Uri.parse(absolutePath);
               if(fileUri != null) {
                  target = new File(fileUri.getPath());
               }
            } else {
               fileUri = null;
            }

            if(target != null) {
               try {
                  // AssetManager.openFd works only for assets stored uncompressed. On any
                  // IOException the stack trace is printed and fileUri is still returned.
                  copyStream(this.getResources().getAssets().openFd(path), target);
                  // Asks the media scanner to index the new file so that gallery apps can see it.
                  this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            return fileUri;
         }
      }

      return null;
   }

   // Returns a file:// URI in the directory whose name does not exist yet, adding a counter if needed.
   private static String uniqueFileUri(String directory, String baseName, String extension) {
      // The plain name is tried first, and then the counter starts at 1. If "wallpaper.jpg" and
      // "wallpaper1.jpg" both exist, the result ends in "wallpaper2.jpg".
      String fileName = baseName + extension;
      File file = new File(directory, fileName);
      int counter = 0;

      while(file.exists()) {
         ++counter;
         fileName = baseName + counter + extension;
         file = new File(directory, fileName);
      }

      return "file://" + directory + File.separator + fileName;
   }

   /**
    * Copies the descriptor's stream into the file through 8 KB buffered streams until read returns
    * -1. The finally block closes both streams on success and on failure. Copy and close errors
    * are printed and rethrown.
    */
   private static void copyStream(AssetFileDescriptor descriptor, File file) throws IOException {
      InputStream input = null;
      OutputStream output = null;
      try {
         byte[] buffer = new byte[8192];
         input = new BufferedInputStream(descriptor.createInputStream());
         output = new BufferedOutputStream(new FileOutputStream(file));

         while(true) {
            int read = input.read(buffer);
            if(read == -1) {
               return;
            }

            output.write(buffer, 0, read);
         }
      } catch (IOException e) {
         e.printStackTrace();
         throw e;
      } finally {
         try {
            if(input != null) {
               input.close();
            }

            if(output != null) {
               output.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
            throw e;
         }
      }
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, view, menuInfo);
      menu.setHeaderTitle(R.string.photo_context_menu_title);
      if(this.wallpaperEnabled) {
         // Items are told apart by group id (1 for wallpaper, 3 for share), because every item id
         // is 0. onContextItemSelected switches on the group for that reason.
         menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if(this.shareEnabled) {
         menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }
   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      int currentItem = this.viewPager.getCurrentItem();
      // Group 2 is accepted but no item in that group is ever added. The feature flags are
      // rechecked in case the menu and the state disagree.
      if(currentItem != -1) {
         switch(item.getGroupId()) {
            case 1:
               if(this.wallpaperEnabled) {
                  this.ensureStoragePermission();
               }
               break;
            case 2:
               break;
            case 3:
               if(this.shareEnabled) {
                  Intent chooser = this.createShareChooser(currentItem);
                  if(chooser != null) {
                     this.startActivity(chooser);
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
   public void onSaveInstanceState(Bundle bundle) {
      super.onSaveInstanceState(bundle);
      if(bundle != null) {
         // The same key is read in onCreate and in onRestoreInstanceState.
         bundle.putBoolean("CaptionState", this.captionsVisible);
      }
   }

   @Override
   protected void onRestoreInstanceState(Bundle bundle) {
      if(bundle != null) {
         // Assigned before the superclass restore runs. The default is true, matching onCreate.
         this.captionsVisible = bundle.getBoolean("CaptionState", true);
      }

      super.onRestoreInstanceState(bundle);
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

   /**
    * Wallpaper-change broadcasts arrive for changes made by any app. The toast appears only while
    * wallpaperPending is true, and clearing the flag keeps later changes silent.
    */
   final class WallpaperSetReceiver extends BroadcastReceiver {
      private WallpaperSetReceiver() {}

      @Override
      public final void onReceive(Context context, Intent intent) {
         if(Photogallery_1587628304_cbeac1570a_Content.this.wallpaperPending) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            Photogallery_1587628304_cbeac1570a_Content.this.wallpaperPending = false;
         }
      }
   }

   public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
      /**
       * Maps a page position to a weak reference to the fragment last instantiated there. Because
       * the references are weak, the map does not keep fragments alive once the state adapter
       * drops them. Cleared entries stay in the map and return null.
       */
      Map<Integer, WeakReference<Fragment>> fragmentRefs;

      public PhotoPagerAdapter(FragmentManager manager) {
         super(manager);
         this.fragmentRefs = new HashMap<>();
      }

      @Override
      public final int getCount() {
         // The count is read from resources on every call and equals the length of the files
         // array. getItem indexes the title and caption arrays with the same position, so those
         // arrays must be at least as long.
         return Photogallery_1587628304_cbeac1570a_Content.this.getResources().getStringArray(R.array.Photogallery_1587628304_cbeac1570a_photo_files).length;
      }

      @Override
      public final Fragment getItem(int position) {
         Resources resources = Photogallery_1587628304_cbeac1570a_Content.this.getResources();
         if(resources != null) {
            String[] files = resources.getStringArray(R.array.Photogallery_1587628304_cbeac1570a_photo_files);
            String[] titles = resources.getStringArray(R.array.Photogallery_1587628304_cbeac1570a_photo_titles);
            String[] captions = resources.getStringArray(R.array.Photogallery_1587628304_cbeac1570a_photo_captions);
            if(files != null && titles != null && captions != null) {
               // Caption visibility is fixed as of creation time. Later toggles reach the fragment
               // through setCaptionsVisible.
               return PhotoViewerFragment.newInstance("Photogallery_1587628304_cbeac1570a/gallery_1/" + files[position],
                     titles[position], captions[position],
                     Photogallery_1587628304_cbeac1570a_Content.this.captionsVisible,
                     Photogallery_1587628304_cbeac1570a_Content.this.photoSettings);
            }
         }

         // Returned only when the resources or one of the arrays is null.
         return null;
      }

      @Override
      public final void destroyItem(ViewGroup container, int position, Object object) {
         super.destroyItem(container, position, object);
         // Clears the reference but keeps the key, so the captions loop sees null for this
         // position until it is instantiated again.
         WeakReference<Fragment> reference = this.fragmentRefs.get(position);
         if(reference != null) {
            reference.clear();
         }
      }

      @Override
      public final Object instantiateItem(ViewGroup container, int position) {
         // Returns the pager's existing fragment or a new one from getItem. The cast relies on
         // getItem creating only PhotoViewerFragment pages, and any older reference is cleared
         // before the new one is stored.
         Object item = super.instantiateItem(container, position);
         if(item != null) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)item;
            WeakReference<Fragment> reference = this.fragmentRefs.get(position);
            if(reference != null) {
               reference.clear();
            }

            this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
         }

         return item;
      }
   }
}
