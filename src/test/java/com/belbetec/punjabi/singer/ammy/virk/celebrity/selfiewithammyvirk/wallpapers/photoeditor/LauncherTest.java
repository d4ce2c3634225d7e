/*
 * Drives the launcher as the system would. Setup starts the app's launch activity through RunApp
 * and takes the gallery pick it requests. One test answers with a red 30×40 PNG and follows the
 * started intent into the editor. The other cancels, and both expect the launcher to finish.
 */
package com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    Activity launcher;
    ShadowActivity.IntentForResult pick;

    @Before
    public void startFromTheLauncher() throws Exception {
        launcher = RunApp.startFromTheLauncher();
        pick = shadowOf(launcher).getNextStartedActivityForResult();
        // Takes the pick off the list of all started activities too, which the tests read next.
        assertEquals(pick.intent, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aChosenPhotoOpensInTheEditor() throws Exception {
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Bitmap photo = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // A real PNG file, so the launcher decodes it through the content resolver just as it
        // would a gallery Uri.
        Uri chosen = Uri.fromFile(EditorTest.photoFile(photo));

        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));

        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Men_Suit_Activity.class.getName(), opened.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Built from the intent the launcher actually started, so the editor sees what the
        // launcher left in the static fields.
        Men_Suit_Activity editor = Robolectric.buildActivity(Men_Suit_Activity.class, opened).setup().get();
        Bitmap shown = ((BitmapDrawable) editor.selectedImage.getDrawable()).getBitmap();
        // PNG is lossless, so both the shown bitmap and the stored one must match the original
        // pixel for pixel.
        assertTrue(shown.sameAs(photo));
        assertTrue(Man_Suit_Image.image.sameAs(photo));
    }

    @Test
    public void aCancelledPickOpensNothing() {
        // RESULT_CANCELED with null data fails the launcher's check, so nothing starts, yet
        // finish() still runs.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }
}
