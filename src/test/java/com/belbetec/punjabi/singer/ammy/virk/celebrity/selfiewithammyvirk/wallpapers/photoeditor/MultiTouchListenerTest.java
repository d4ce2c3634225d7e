/*
 * Checks sticker touch handling from end to end. Each test opens the editor with suit_dress_1
 * placed as a sticker. It builds MotionEvents in canvas coordinates around the sticker's layout
 * centre and dispatches them to canvasLayout, as the screen would. It then reads the sticker's
 * translation, scale and rotation, or the picture baked by done.
 */
package com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches go to the canvas, which hands them to the sticker as the screen would. */
@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    Men_Suit_Activity editor;
    View sticker;
    float centreX, centreY;

    @Before
    public void pickASticker() throws Exception {
        editor = EditorTest.openEditor();
        EditorTest.tap(editor, R.id.suit_dress_1);
        sticker = editor.stickerImage;
        // Layout bounds ignore translation, so this centre stays fixed however far the sticker is
        // dragged.
        centreX = (sticker.getLeft() + sticker.getRight()) / 2f;
        centreY = (sticker.getTop() + sticker.getBottom()) / 2f;
    }

    /** Sends one event with a pointer at each x, y pair, in the canvas's coordinates. */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; the trailing arguments are meta state, button state, x
        // and y precision 1, device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        editor.canvasLayout.dispatchTouchEvent(event);
        event.recycle();
    }

    private void drag(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, centreX, centreY);
        // Two half steps: for dx 40 the listener adds 20 and then 20, so the total translation
        // equals the whole travel.
        touch(MotionEvent.ACTION_MOVE, centreX + dx / 2, centreY + dy / 2);
        touch(MotionEvent.ACTION_MOVE, centreX + dx, centreY + dy);
        touch(MotionEvent.ACTION_UP, centreX + dx, centreY + dy);
    }

    @Test
    public void oneFingerDragsTheStickerByItsTravel() {
        drag(40, -25);

        // The points are mapped into parent coordinates, so the sticker's own movement does not
        // change them and the translation matches the finger travel exactly.
        assertEquals(40, sticker.getTranslationX(), 0.01);
        assertEquals(-25, sticker.getTranslationY(), 0.01);
    }

    @Test
    public void twoFingersPinchToScaleAndTwistToRotate() {
        // The fingers start 40 apart side by side and end 80 apart one above the other.
        touch(MotionEvent.ACTION_DOWN, centreX - 20, centreY);
        // Pointer index 1 shifted into the action marks the second finger going down; the count
        // goes from one to two, so this event only sets the baseline.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                centreX - 20, centreY, centreX + 20, centreY);
        // The single two-finger move: the span goes from 40 to 80, giving scale 2, and the angle
        // from 0° to 90°, giving rotation 90.
        touch(MotionEvent.ACTION_MOVE, centreX, centreY - 40, centreX, centreY + 40);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                centreX, centreY - 40, centreX, centreY + 40);
        // The count drops back to one here, so this event only resets the baseline and causes no
        // drag; the translation stays 0.
        touch(MotionEvent.ACTION_UP, centreX, centreY - 40);

        assertEquals(2, sticker.getScaleX(), 0.01);
        assertEquals(2, sticker.getScaleY(), 0.01);
        assertEquals(90, sticker.getRotation(), 0.01);
        assertEquals(0, sticker.getTranslationX(), 0.01);
    }

    @Test
    public void doneBakesTheStickerWhereItWasDragged() {
        int colour = EditorTest.stickerColour(editor);
        drag(100, 0);

        EditorTest.tap(editor, R.id.done);

        Bitmap picture = ((BitmapDrawable) editor.selectedImage.getDrawable()).getBitmap();
        // The sticker colour must appear 100 pixels right of the centre and not at the centre.
        // This assumes picture pixels line up with canvas coordinates.
        assertEquals(colour, picture.getPixel((int) centreX + 100, (int) centreY));
        assertNotEquals(colour, picture.getPixel((int) centreX, (int) centreY));
    }
}
