/*
 * Turns touches on a view into changes of its translation, scale and rotation. onTouch maps at
 * most two pointers into the parent's coordinates and compares them with the previous event's
 * points. It applies the difference: one finger drags, and two fingers scale by the ratio of their
 * spans and rotate by the change in their angle. An event with a different pointer count only
 * becomes the new baseline.
 */
package com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user place a view by touch: one finger drags it, two fingers pinch to scale it and
 * twist to rotate it. The view's own translation, scale and rotation change, so whatever draws
 * its parent draws it as placed.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /** The pointers of the previous event, as x, y pairs in the parent's coordinates. */
    private float[] lastPoints;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = pointsInParent(view, event);
        // A finger that went down or up changes the count: the next move starts from here.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastPoints != null
                && lastPoints.length == points.length) {
            if (points.length == 2) {
                view.setTranslationX(view.getTranslationX() + points[0] - lastPoints[0]);
                view.setTranslationY(view.getTranslationY() + points[1] - lastPoints[1]);
            } else if (points.length == 4) {
                // Fingers 40 apart that end 80 apart give scale 2, and this factor multiplies
                // whatever scale the view already has.
                float scale = span(points) / span(lastPoints);
                view.setScaleX(view.getScaleX() * scale);
                view.setScaleY(view.getScaleY() * scale);
                // The angle runs from the first finger to the second with y pointing down, so side
                // by side (0°) to the second directly below (90°) adds 90 degrees.
                view.setRotation(view.getRotation() + angle(points) - angle(lastPoints));
            }
        }
        lastPoints = points;
        return true;
    }

    /**
     * The event arrives in the view's own coordinates, which move with the view; mapping them
     * through its matrix gives positions that only the fingers change.
     */
    private static float[] pointsInParent(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        // getMatrix maps into the view's layout frame, so left and top are added next; the view's
        // own movement then never feeds back into the next event's points.
        view.getMatrix().mapPoints(points);
        for (int i = 0; i < points.length; i += 2) {
            points[i] += view.getLeft();
            points[i + 1] += view.getTop();
        }
        return points;
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
