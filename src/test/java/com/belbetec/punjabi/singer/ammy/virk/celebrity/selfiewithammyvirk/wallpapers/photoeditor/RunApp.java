/*
 * Plays the whole app once inside Robolectric. It starts the launch activity from the package's
 * launch intent and answers its gallery pick with the file named by the photo property. It starts
 * the activity the launcher then asked for and draws that activity's decor view into a bitmap. The
 * bitmap is written as a PNG to the screen property's path. LauncherTest reuses start and
 * startFromTheLauncher.
 */
package com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric from its launcher entry, answers the gallery's pick with the
 * image file given as -Dphoto, and writes the editor's screen as a PNG to -Dscreen. The README's
 * start command runs it; the test command does not.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /** Starts the activity that the intent names, as the system does. */
    static Activity start(Intent intent) throws Exception {
        // The class is resolved from the intent's component, so any activity the app starts can be
        // built; asSubclass throws ClassCastException if it is not an Activity.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Starts the app from its launcher entry, as the home screen does. */
    static Activity startFromTheLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry; if there is none it is null, and
        // start fails at getComponent.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @Test
    public void run() throws Exception {
        Activity launcher = startFromTheLauncher();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // Without -Dphoto, getProperty gives null and new File(null) throws NullPointerException;
        // -Dscreen behaves the same below.
        File photo = new File(System.getProperty("photo"));
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Activity editor = start(shadowOf(launcher).getNextStartedActivity());
        View screen = editor.getWindow().getDecorView();
        // Uses the size from setup's layout; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File out = new File(System.getProperty("screen"));
        try (OutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println(editor.getClass().getSimpleName() + " opened on " + photo + "; screen written to " + out);
    }
}
