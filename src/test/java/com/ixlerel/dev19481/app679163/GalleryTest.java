/*
 * Exercises the three photo galleries under Robolectric, each one an index screen with a thumbnail
 * grid and a detail screen with a pager. INDEX, DETAIL and FOLDER are lined up by position, so
 * INDEX.get(g), DETAIL.get(g) and FOLDER[g] all refer to gallery g, and most tests loop g over 0
 * to 2. The tests act only through the screens' options menus, long-press context menus and
 * permission callbacks. They then read started intents from the shadow activity, bytes through the
 * content resolver or from saved files, toasts, and the paths recorded by the LegacyMediaStore
 * that TestSupport installs.
 */
package com.ixlerel.dev19481.app679163;

import static com.ixlerel.dev19481.app679163.TestSupport.await;
import static com.ixlerel.dev19481.app679163.TestSupport.chosen;
import static com.ixlerel.dev19481.app679163.TestSupport.idle;
import static com.ixlerel.dev19481.app679163.TestSupport.longPress;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mediastore.LegacyMediaStore;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * subList(1, 4) takes SCREENS entries 1, 2 and 3; their order must match FOLDER and the
     * per-gallery resource arrays used below.
     */
    private static final List<Class<? extends AndromoActivity>> INDEX = TestSupport.SCREENS.subList(1, 4);

    /**
     * SCREENS entries 4, 5 and 6, paired by position with INDEX.
     */
    private static final List<Class<? extends AndromoActivity>> DETAIL = TestSupport.SCREENS.subList(4, 7);

    /**
     * Each ends in a slash so a photo file name can be appended directly.
     */
    private static final String[] FOLDER = {
        "Photogallery_1587625632_7ef97d02ad/gallery_0/",
        "Photogallery_1587628304_cbeac1570a/gallery_1/",
        "Photogallery_1587631359_627179d5ee/gallery_2/"
    };

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * One result, matching the one-element permission array passed alongside it.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    private final Application app = RuntimeEnvironment.getApplication();

    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Index screens get -1. Detail screens start at the given position, clamped to the pager's
     * range.
     */
    private static ActivityController<? extends AndromoActivity> open(Class<? extends AndromoActivity> type, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("index_position", index);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static RecyclerView grid(AndromoActivity index) {
        return (RecyclerView) index.findViewById(R.id.recycler);
    }

    /**
     * Context actions are told apart by group id: the tests use group 1 for set as wallpaper and
     * group 3 for share.
     */
    private static MenuItem item(ContextMenu menu, int group) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    private static PhotoViewerFragment page(AndromoActivity detail, int position) {
        PhotoViewPager pager = (PhotoViewPager) detail.findViewById(R.id.pager);
        // The tests read getView() of the result, so the fragment for that position must already
        // have been created.
        return (PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private byte[] asset(String path) throws IOException {
        return read(app.getAssets().open(path));
    }

    /**
     * Copies in 4096-byte chunks until read returns -1 and closes the stream itself, so callers
     * pass freshly opened streams.
     */
    private static byte[] read(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        input.close();
        return out.toByteArray();
    }

    /** The system's request for the storage permission, which the screen started. */
    private static void assertAskedForStorage(AndromoActivity screen) {
        // requestPermissions is recorded as a started activity with this action; the names extra
        // must hold only the write permission.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertArrayEquals(new String[] {WRITE}, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    /** Every page the pager holds shows or hides its captions. */
    private static void assertCaptions(AndromoActivity detail, int visibility) {
        // Covers positions 0 to 2, so each gallery is expected to have three pages created.
        for (int position = 0; position < 3; position++) {
            assertEquals(visibility, page(detail, position).getView().findViewById(R.id.caption_panel).getVisibility());
        }
    }

    /** Sets the photo at the position as wallpaper from the screen's own menu. */
    private static void setAsWallpaper(AndromoActivity screen, int position) {
        // Index screens implement PhotoClickListener and offer the action in a grid cell's
        // long-press menu; detail screens offer it in the options menu.
        if (screen instanceof PhotoClickListener) {
            screen.onContextItemSelected(item(longPress(grid(screen).getChildAt(position)), 1));
        } else {
            screen.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        }
    }

    @Test
    public void indexShowsAThumbnailPerPhotoAndATapOpensTheDetailAtIt() throws Exception {
        for (int g = 0; g < 3; g++) {
            AndromoActivity index = open(INDEX.get(g), -1).get();
            final RecyclerView grid = grid(index);
            // The count is always compared with the first gallery's index array, so all three
            // galleries must list the same number of photos.
            assertEquals(app.getResources().getStringArray(R.array.Photogallery_1587625632_7ef97d02ad_photo_index_files).length,
                    grid.getAdapter().getItemCount());
            assertEquals(3, grid.getChildCount());
            for (int i = 0; i < 3; i++) {
                final ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
                // Thumbnails are set after loading, so the test polls until each drawable is
                // present.
                await(() -> thumbnail.getDrawable() != null);
            }
            // Tapping the second cell must start gallery g's detail screen at index_position 1.
            grid.getChildAt(1).performClick();
            idle();
            Intent detail = shadowOf(index).getNextStartedActivity();
            assertEquals(DETAIL.get(g).getName(), detail.getComponent().getClassName());
            assertEquals(1, detail.getIntExtra("index_position", -1));
        }
    }

    @Test
    public void indexShareSendsTheAssetThroughFileAssetProvider() throws Exception {
        // Keeps the last gallery's share URI for the provider checks after the loop.
        Uri uri = null;
        for (int g = 0; g < 3; g++) {
            AndromoActivity index = open(INDEX.get(g), -1).get();
            // Share from the first cell's long-press menu starts a chooser, and chosen() unwraps
            // the send intent inside it.
            assertTrue(index.onContextItemSelected(item(longPress(grid(index).getChildAt(0)), 3)));
            Intent chooser = shadowOf(index).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SEND, chosen(chooser).getAction());
            uri = chosen(chooser).getParcelableExtra(Intent.EXTRA_STREAM);
            // The URI is the asset path under the provider authority, and reading it gives the
            // asset's exact bytes.
            assertEquals("content://com.ixlerel.dev19481.app679163.provider.FileAssetProvider/" + FOLDER[g] + "pig_1.jpg",
                    uri.toString());
            assertArrayEquals(asset(FOLDER[g] + "pig_1.jpg"), read(resolver.openInputStream(uri)));
        }
        int length = asset(FOLDER[2] + "pig_1.jpg").length;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("pig_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        try (AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
            assertEquals(length, typed.getLength());
        }
        // A path with no matching asset fails with FileNotFoundException, whose message is
        // unable_to_open_file formatted with the URI.
        Uri missing = Uri.parse("content://com.ixlerel.dev19481.app679163.provider.FileAssetProvider/none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void indexSetAsWallpaperAsksForStorageThenOffersTheSavedCopy() throws Exception {
        LegacyMediaStore store = TestSupport.installMediaStore();
        // Copies are expected in this named folder under the public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute Pig Wallpapers");
        for (int g = 0; g < 3; g++) {
            // Denied again each round because the previous round ended by granting it.
            shadowOf(app).denyPermissions(WRITE);
            AndromoActivity index = open(INDEX.get(g), -1).get();
            // Only gallery 0 has the rationale flag set, so only it shows the explanation dialog
            // first; OK on that dialog leads to the same system request the others make at once.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, g == 0);
            setAsWallpaper(index, 2);
            if (g == 0) {
                AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals(app.getString(R.string.file_save_permission_request),
                        ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
                rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
            }
            assertAskedForStorage(index);

            shadowOf(app).grantPermissions(WRITE);
            // The grant arrives with request code 2. The screen then saves pig_3.jpg, the photo at
            // position 2, and offers it through a chooser with ATTACH_DATA.
            index.onRequestPermissionsResult(2, new String[] {WRITE}, GRANTED);
            Intent attach = chosen(shadowOf(index).getNextStartedActivity());
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            // The URI id is g + 1, the row id expected for the store's (g + 1)-th insert.
            assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, g + 1), attach.getData());
            // Copy names go wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg, and the store
            // records each path in that order.
            File copy = new File(dir, g == 0 ? "wallpaper.jpg" : "wallpaper" + g + ".jpg");
            assertEquals(copy.getPath(), store.paths.get(g));
            assertArrayEquals(asset(FOLDER[g] + "pig_3.jpg"), read(new FileInputStream(copy)));
        }
    }

    @Test
    public void aDecodedPhotoIsScaledToItsViewCachedAndShownOnlyWhereTheViewStillWaitsForIt() throws Exception {
        // Two tasks decode the same asset. One is for a 60 by 80 view whose tag still names that
        // path; the other is for a view whose tag now names another photo.
        String path = FOLDER[0] + "pig_2.jpg";
        final ImageView waiting = new ImageView(app);
        final ImageView moved = new ImageView(app);
        waiting.setLayoutParams(new ViewGroup.LayoutParams(60, 80));
        waiting.setTag(path);
        moved.setTag(FOLDER[0] + "pig_3.jpg");
        final ThumbnailTask forWaiting = new ThumbnailTask(waiting, path);
        final ThumbnailTask forMoved = new ThumbnailTask(moved, path);
        forWaiting.execute();
        forMoved.execute();
        await(() -> forWaiting.getStatus() == AsyncTask.Status.FINISHED && forMoved.getStatus() == AsyncTask.Status.FINISHED);
        // The waiting view gets a bitmap scaled to its 60-pixel layout width and its tag cleared.
        // The moved view gets no drawable and keeps its new tag.
        assertEquals(60, ((BitmapDrawable) waiting.getDrawable()).getBitmap().getWidth());
        assertNull(waiting.getTag());
        assertNull(moved.getDrawable());
        assertEquals(FOLDER[0] + "pig_3.jpg", moved.getTag());
        // The decoded image is left in the PhotoSettings cache under the asset path.
        assertNotNull(PhotoSettings.getInstance(app).loadDrawable(path, null));
    }

    @Test
    public void detailPagesFromTheTappedPhotoAndCaptionsToggleOnEveryPageAndSurviveRecreation() throws Exception {
        for (int g = 0; g < 3; g++) {
            // Opening at position 1 must show the second title and caption from gallery g's
            // arrays.
            ActivityController<? extends AndromoActivity> controller = open(DETAIL.get(g), 1);
            assertEquals(1, ((PhotoViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
            View page = page(controller.get(), 1).getView();
            String[] titles = app.getResources().getStringArray(new int[] {R.array.Photogallery_1587625632_7ef97d02ad_photo_titles,
                R.array.Photogallery_1587628304_cbeac1570a_photo_titles, R.array.Photogallery_1587631359_627179d5ee_photo_titles}[g]);
            String[] captions = app.getResources().getStringArray(new int[] {R.array.Photogallery_1587625632_7ef97d02ad_photo_captions,
                R.array.Photogallery_1587628304_cbeac1570a_photo_captions, R.array.Photogallery_1587631359_627179d5ee_photo_captions}[g]);
            assertEquals(titles[1], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
            assertEquals(captions[1], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
            final ImageView photo = (ImageView) page.findViewById(R.id.photo);
            await(() -> photo.getDrawable() != null);
            assertCaptions(controller.get(), View.VISIBLE);

            // The captions option hides the caption panel on every created page, not just the
            // current one.
            controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
            idle();
            assertCaptions(controller.get(), View.GONE);

            // After recreation the pager is still at 1 and captions are still hidden, so both come
            // back through saved state; toggling again shows them.
            controller.recreate();
            idle();
            assertEquals(1, ((PhotoViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
            assertCaptions(controller.get(), View.GONE);
            controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
            idle();
            assertCaptions(controller.get(), View.VISIBLE);
        }
    }

    @Test
    public void detailShareFromMenuAndLongPressSendsACopyWithAReadGrant() throws Exception {
        for (int g = 0; g < 3; g++) {
            AndromoActivity detail = open(DETAIL.get(g), 2).get();
            // Pass 0 shares from the options menu and pass 1 from the long-press menu on page 2's
            // photo; both must send a copy of pig_3.jpg.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
                } else {
                    detail.onContextItemSelected(item(longPress(page(detail, 2).getView().findViewById(R.id.photo)), 3));
                }
                Intent send = chosen(shadowOf(detail).getNextStartedActivity());
                assertEquals(Intent.ACTION_SEND, send.getAction());
                // The copy is served under the app's provider authority, and the send intent
                // grants read access to it.
                assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
                Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
                assertEquals("com.ixlerel.dev19481.app679163.provider", uri.getAuthority());
                assertArrayEquals(asset(FOLDER[g] + "pig_3.jpg"), read(resolver.openInputStream(uri)));
            }
        }
        // A files directory that cannot take the copy: the share starts nothing.
        File files = app.getFilesDir();
        // The directory is emptied first because File.delete fails on a non-empty directory;
        // createNewFile then puts a plain file at its path.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        assertTrue(files.delete() && files.createNewFile());
        for (int g = 0; g < 3; g++) {
            AndromoActivity detail = open(DETAIL.get(g), 2).get();
            detail.onOptionsItemSelected(new RoboMenuItem(R.id.share));
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void detailSetAsWallpaperFromMenuAndLongPressOffersTheSavedCopy() throws Exception {
        // With the permission granted up front, no request intervenes and each action goes
        // straight to the chooser.
        LegacyMediaStore store = TestSupport.installMediaStore();
        shadowOf(app).grantPermissions(WRITE);
        for (int g = 0; g < 3; g++) {
            AndromoActivity detail = open(DETAIL.get(g), 0).get();
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    setAsWallpaper(detail, 0);
                } else {
                    detail.onContextItemSelected(item(longPress(page(detail, 0).getView().findViewById(R.id.photo)), 1));
                }
                Intent attach = chosen(shadowOf(detail).getNextStartedActivity());
                assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
                // Each action inserts one row, so the row count equals the new row's id. The path
                // at row - 1 must hold pig_1.jpg, the photo at position 0; over three galleries
                // and two passes the ids run 1 to 6.
                int row = store.paths.size();
                assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), attach.getData());
                assertArrayEquals(asset(FOLDER[g] + "pig_1.jpg"), read(new FileInputStream(store.paths.get(row - 1))));
            }
        }
    }

    @Test
    public void wallpaperSetFromTheAssetShowsTheSuccessToastOnce() {
        TestSupport.installMediaStore();
        TestSupport.checkActivities();
        shadowOf(app).grantPermissions(WRITE);
        String success = app.getString(R.string.wallpaper_set_successfully);
        List<Class<? extends AndromoActivity>> screens = new ArrayList<>(INDEX);
        screens.addAll(DETAIL);
        // For screen s, a change broadcast before anything was set adds no toast, so the count
        // stays at s.
        for (int s = 0; s < screens.size(); s++) {
            AndromoActivity screen = open(screens.get(s), 0).get();
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            idle();
            assertEquals(s, ShadowToast.shownToastCount());
            // After checkActivities, setting starts no activity. Of the two change broadcasts that
            // follow, only one adds the success toast.
            setAsWallpaper(screen, 0);
            assertNull(shadowOf(screen).getNextStartedActivity());
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            idle();
            assertEquals(s + 1, ShadowToast.shownToastCount());
            assertEquals(success, ShadowToast.getTextOfLatestToast());
            screen.finish();
        }
    }

    @Test
    public void leavingAnIndexDetachesItsGridAndDropsTheAdapter() {
        for (Class<? extends AndromoActivity> type : INDEX) {
            ActivityController<? extends AndromoActivity> controller = open(type, -1);
            RecyclerView grid = grid(controller.get());
            assertNotNull(grid.getAdapter());
            // Destroying the index detaches the grid from the window and removes its adapter.
            controller.pause().stop().destroy();
            assertFalse(grid.isAttachedToWindow());
            assertNull(grid.getAdapter());
        }
    }

    @Test
    public void positionsOutOfRangeOrWithoutAHolderOpenNothing() {
        for (Class<? extends AndromoActivity> type : INDEX) {
            AndromoActivity index = open(type, -1).get();
            ContextMenuBuilder menu = new ContextMenuBuilder(index);
            // Items added with no menu info give no position or holder to act on, so both share
            // and wallpaper return false and start nothing.
            assertFalse(index.onContextItemSelected(menu.add(3, -1, 0, "share")));
            assertFalse(index.onContextItemSelected(menu.add(1, -1, 0, "wallpaper")));
            assertNull(shadowOf(index).getNextStartedActivity());
        }
        for (Class<? extends AndromoActivity> type : DETAIL) {
            // Start positions are clamped: 99 opens the last page, 2, and -1 opens page 0.
            assertEquals(2, ((PhotoViewPager) open(type, 99).get().findViewById(R.id.pager)).getCurrentItem());
            assertEquals(0, ((PhotoViewPager) open(type, -1).get().findViewById(R.id.pager)).getCurrentItem());
        }
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherSharedNorSetAsWallpaper() {
        TestSupport.installMediaStore();
        shadowOf(app).grantPermissions(WRITE);
        // Each gallery's photo_files array in FOLDER order; s % 3 picks it for both the index
        // screens (s < 3) and the detail screens.
        final int[] files = {R.array.Photogallery_1587625632_7ef97d02ad_photo_files,
            R.array.Photogallery_1587628304_cbeac1570a_photo_files, R.array.Photogallery_1587631359_627179d5ee_photo_files};
        for (int s = 0; s < 6; s++) {
            AndromoActivity screen = open(s < 3 ? INDEX.get(s) : DETAIL.get(s - 3), 0).get();
            final Resources real = screen.getResources();
            final int emptied = files[s % 3];
            // The first photo_files entry reads as an empty resource string.
            ReflectionHelpers.setField(screen, "mResources", new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    String[] entries = real.getStringArray(id);
                    if (id == emptied) {
                        entries[0] = new String();
                    }
                    return entries;
                }
            });
            // With the permission granted, neither set as wallpaper nor share may start anything
            // for the emptied entry.
            setAsWallpaper(screen, 0);
            if (s < 3) {
                screen.onContextItemSelected(item(longPress(grid(screen).getChildAt(0)), 3));
            } else {
                screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
            }
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void aDeniedOrInterruptedStorageRequestSetsNothing() {
        // No permission is granted here, so every screen first asks for storage.
        List<Class<? extends AndromoActivity>> screens = new ArrayList<>(INDEX);
        screens.addAll(DETAIL);
        for (Class<? extends AndromoActivity> type : screens) {
            AndromoActivity screen = open(type, 0).get();
            setAsWallpaper(screen, 0);
            assertAskedForStorage(screen);
            // A denial, then an empty result as from an interrupted request, both with request
            // code 2; neither may start anything.
            screen.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
            screen.onRequestPermissionsResult(2, new String[0], new int[0]);
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
