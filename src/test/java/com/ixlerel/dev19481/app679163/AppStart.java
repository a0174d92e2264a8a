/*
 * Boots the app under Robolectric with native graphics. It launches the activity that the package
 * manager resolves for the launcher intent, prints each visible non-empty text and web page URL in
 * its view tree, and draws the window into target/screen-1.png. When the entry system property
 * names a text on that screen, start() clicks the first TextView whose text matches, lets the main
 * looper run, and handles what the click started. If the started intent names a component, that
 * activity is shown as screen 2 in the same way; any other intent is only printed.
 */
package com.ixlerel.dev19481.app679163;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as its host: launches the LAUNCHER activity, prints the texts
 * on screen and writes target/screen-1.png; with -Dentry=<title> it taps that entry and shows
 * what opens the same way. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Done before any activity is built, so the screens launched below see it from their first
        // lifecycle callbacks.
        TestSupport.installMediaStore();
        // Limiting the intent to the app's own package makes resolveActivity pick this app's
        // launcher entry; the class is then set explicitly because show() loads it from the
        // component.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the app declares no launcher activity, launcher is null and the next line throws a
        // NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = show(main, 1);
        String entry = System.getProperty("entry");
        // Without -Dentry, or with it empty, the run ends after the first screen.
        if (entry == null || entry.isEmpty()) {
            return;
        }
        // Searches the whole decor view, so action bar titles match as well as content; the first
        // TextView in depth-first order whose text equals the entry exactly wins.
        View target = find(activity.getWindow().getDecorView(), entry);
        if (target == null) {
            throw new AssertionError("No entry on screen: " + entry);
        }
        System.out.println("Tapping: " + entry);
        // Only a TextView that is itself a row of an AdapterView takes this branch: the row's
        // position and id are looked up and the list is item-clicked, because rows answer through
        // the list's item click listener rather than their own click.
        if (target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            target.performClick();
        }
        // Runs work posted by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch started activities but records them; this pops the first
        // one, or null if none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            System.out.println("Nothing opened.");
        } else if (next.getComponent() != null) {
            show(next, 2);
        } else {
            System.out.println("Opened: " + next.getAction() + " " + next.getData());
        }
    }

    /**
     * setup() drives the activity to resumed and visible; the screen number picks both the printed
     * heading and the picture file name.
     */
    private static Activity show(Intent intent, int screen) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen " + screen + ": " + type.getSimpleName());
        print(decor);
        // A window that was never laid out measures 0 by 0, and createBitmap rejects zero sizes,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; if the target folder does not exist, FileOutputStream
        // throws.
        String file = "target/screen-" + screen + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
        return activity;
    }

    private static void print(View view) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  [page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
