/*
 * Robolectric tests that drive the editor as a user would. openEditor fills Man_Suit_Image's
 * static photo fields as the launcher does and starts Men_Suit_Activity. Each test then taps shown
 * views, answers dialogs and idles the main looper. Only after that does it read the overlay
 * sticker, the composed picture, the undo history, the saved files or the started intents.
 * LauncherTest and MultiTouchListenerTest reuse photoFile, openEditor, tap and stickerColour.
 */
package com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    static final int PHOTO_COLOUR = Color.GRAY;
    /**
     * Tab i opens panel i in eachTabShowsItsPanelOnly and the i-th group of ten pickers in the
     * sticker test.
     */
    static final int[] TABS = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};

    Men_Suit_Activity editor;

    /** Writes the photo as a PNG file, as the gallery holds it. */
    static File photoFile(Bitmap photo) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so decoding the file gives back
            // exactly these pixels.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the editor as the launcher leaves it: a grey photo chosen from a file. */
    static Men_Suit_Activity openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOUR);
        // Both fields are set before the activity is built, the same order the launcher uses, so
        // they are in place when the editor is created.
        Man_Suit_Image.image = photo;
        Man_Suit_Image.imgUri = Uri.fromFile(photoFile(photo));
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views are attached and can report isShown.
        return Robolectric.buildActivity(Men_Suit_Activity.class).setup().get();
    }

    /** Taps a view; like a user, only one that is shown. */
    static void tap(Men_Suit_Activity editor, int id) {
        View view = editor.findViewById(id);
        // This check makes a test fail if it taps a view a user could not reach, such as a picker
        // on a panel that is not shown.
        assertTrue(view.isShown());
        view.performClick();
        // Runs work posted by the click before the test reads results, including InterstitialAd's
        // posted onAdClosed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pixel at the middle of what selected_image shows, which is where a new sticker sits. */
    static int pictureCentre(Men_Suit_Activity editor) {
        // The cast requires selected_image to hold a BitmapDrawable; any other drawable throws
        // ClassCastException.
        Bitmap shown = ((BitmapDrawable) editor.selectedImage.getDrawable()).getBitmap();
        // Integer halves are used, so widths 200 and 201 both give x 100.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static int stickerColour(Men_Suit_Activity editor) {
        Bitmap sticker = ((BitmapDrawable) editor.stickerImage.getDrawable()).getBitmap();
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    @Before
    public void setUp() throws Exception {
        editor = openEditor();
    }

    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Ammy Virk Selfie").listFiles();
        // listFiles gives null while the folder does not exist, which is the case before the first
        // save, so null counts as no files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void eachTabShowsItsPanelOnly() {
        // Panels follow the order of TABS: after tapping tab i, only panel i may be shown.
        int[] panels = {R.id.frames, R.id.dresses_2, R.id.frames_glass, R.id.frames_hats};
        for (int tab = 0; tab < TABS.length; tab++) {
            tap(editor, TABS[tab]);
            for (int panel = 0; panel < panels.length; panel++) {
                assertEquals(tab == panel, editor.findViewById(panels[panel]).isShown());
            }
        }
    }

    @Test
    public void eachPickerPutsItsStickerOnTheOverlayAndDropsInDone() {
        // Forty picker ids, ten per tab: suit_dress_1..10, suit_dress_13..22, glass_1..10 and
        // hats_1..10. Picker i (from 0) must show drawable a(i+1); for example, i=10 is
        // suit_dress_13 and expects a11.
        String[] pickers = new String[40];
        for (int i = 0; i < 10; i++) {
            pickers[i] = "suit_dress_" + (i + 1);
            pickers[i + 10] = "suit_dress_" + (i + 13);
            pickers[i + 20] = "glass_" + (i + 1);
            pickers[i + 30] = "hats_" + (i + 1);
        }
        String pkg = editor.getPackageName();
        for (int i = 0; i < pickers.length; i++) {
            // Every tenth picker first opens the next tab, because tap() refuses hidden views:
            // i=10 taps TABS[1] and i=20 taps TABS[2].
            if (i % 10 == 0) {
                tap(editor, TABS[i / 10]);
            }
            tap(editor, editor.getResources().getIdentifier(pickers[i], "id", pkg));
            Bitmap expected = BitmapFactory.decodeResource(editor.getResources(),
                    editor.getResources().getIdentifier("a" + (i + 1), "drawable", pkg));
            // sameAs compares size, config and every pixel, so the picker must show exactly that
            // decoded drawable.
            assertTrue(pickers[i], ((BitmapDrawable) editor.stickerImage.getDrawable()).getBitmap().sameAs(expected));
            assertTrue(editor.stickerImage.isShown());
            assertTrue(editor.doneButton.isShown());
            // assertSame requires the done button to be running the editor's own dropAnimation
            // object, not just an equal animation.
            assertSame(editor.dropAnimation, editor.doneButton.getAnimation());
        }
    }

    @Test
    public void doneBakesTheStickerIntoThePicture() {
        assertFalse(editor.doneButton.isShown());
        tap(editor, R.id.suit_dress_1);
        int sticker = stickerColour(editor);

        tap(editor, R.id.done);

        // A new sticker sits at the picture's centre, so after done that pixel must take the
        // sticker's colour, with exactly one undo entry.
        assertEquals(sticker, pictureCentre(editor));
        assertEquals(1, editor.undoHistory.size());
        assertFalse(editor.stickerImage.isShown());
        assertFalse(editor.doneButton.isShown());
    }

    @Test
    public void undoHidesAnUncommittedStickerThenStepsBackThroughCommits() {
        // Undo with an uncommitted sticker only hides it and leaves the history empty, as the next
        // two asserts check.
        tap(editor, R.id.suit_dress_2);
        tap(editor, R.id.change_back);
        assertFalse(editor.stickerImage.isShown());
        assertTrue(editor.undoHistory.isEmpty());

        tap(editor, R.id.suit_dress_1);
        int suit = stickerColour(editor);
        tap(editor, R.id.done);
        tap(editor, R.id.image_4);
        tap(editor, R.id.hats_1);
        int hat = stickerColour(editor);
        tap(editor, R.id.done);
        assertEquals(hat, pictureCentre(editor));
        assertEquals(2, editor.undoHistory.size());

        // Each undo restores the previous commit: first the suit alone, then the untouched grey
        // photo with an empty history.
        tap(editor, R.id.change_back);
        assertEquals(suit, pictureCentre(editor));
        tap(editor, R.id.change_back);
        assertEquals(PHOTO_COLOUR, pictureCentre(editor));
        assertTrue(editor.undoHistory.isEmpty());
    }

    @Test
    public void saveAsksAndOnlyYesWritesTheCanvas() {
        tap(editor, R.id.save);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering no must write nothing.
        assertEquals(0, savedFiles().length);

        tap(editor, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);

        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        // The saved name is IMG_, digits, then .jpg, and the image size must equal canvasLayout's
        // size.
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(editor.canvasLayout.getWidth(), written.getWidth());
        assertEquals(editor.canvasLayout.getHeight(), written.getHeight());
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBeforeAConfirmedSaveOnlyAsksToSave() {
        // Declining the save leaves nothing saved, so share must only toast and start no activity.
        tap(editor, R.id.save);
        answer(DialogInterface.BUTTON_NEGATIVE);

        tap(editor, R.id.share);

        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheLastSavedPictureThroughTheProvider() throws Exception {
        tap(editor, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Advances Robolectric's clock one second before the second save; the test expects two
        // distinct files, with the later save last in name order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(editor, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        File[] saved = savedFiles();
        // After sorting by name, saved[1] is taken to be the second save, the one share must send.
        Arrays.sort(saved);
        assertEquals(2, saved.length);

        tap(editor, R.id.share);

        Intent sent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(editor.getPackageName()));
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", uri.getScheme());
        // A content Uri under the package's provider authority, so the receiver reads through the
        // app instead of a file path.
        assertEquals(editor.getPackageName() + ".provider", uri.getAuthority());
        assertEquals(saved[1].getName(), uri.getLastPathSegment());
        // Reading through the content resolver must give the saved file's exact bytes.
        try (InputStream in = editor.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(saved[1].toPath()), in.readAllBytes());
        }
    }

    @Test
    public void backAsksAndYesClosesTheEditor() {
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back down and up must only ask, not finish; the positive answer is what finishes.
        assertFalse(editor.isFinishing());

        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(editor.isFinishing());
    }

    @Test
    public void anAdPickerShowsTheLoadedAdAndTheNextOneLoadsWhenItCloses() {
        // InterstitialAd.loadAd sets loaded at once, so the ad the editor loads during setup is
        // ready here.
        assertTrue(editor.interstitialAd.isLoaded());

        // Not tap(): its idling would already close the ad.
        editor.findViewById(R.id.suit_dress_5).performClick();

        // One log line means show() ran once; it also clears loaded, while the sticker is still
        // placed.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertFalse(editor.interstitialAd.isLoaded());
        assertTrue(editor.stickerImage.isShown());
        // Idling runs the posted onAdClosed, and the test expects the editor to load the next ad
        // from it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.interstitialAd.isLoaded());
    }
}
