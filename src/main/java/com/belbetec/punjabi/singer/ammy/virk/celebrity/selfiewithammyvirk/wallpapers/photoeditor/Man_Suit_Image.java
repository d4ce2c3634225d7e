/*
 * Launches the editor with a user's photo. On creation it asks for any image with ACTION_PICK.
 * When a photo comes back, it stores the chosen Uri and the decoded Bitmap in static fields and
 * then starts Men_Suit_Activity. The fields must be set before that start, and the launcher
 * finishes whether or not a photo was chosen.
 */
package com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

/**
 * The launcher: asks the gallery for a photo and opens the editor on it. The editor reads the
 * chosen photo from the static fields.
 */
public class Man_Suit_Image extends Activity {
    private static final int PICK_IMAGE = 1;

    public static Bitmap image;
    public static Uri imgUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            imgUri = data.getData();
            try (InputStream in = getContentResolver().openInputStream(imgUri)) {
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, Men_Suit_Activity.class));
        }
        finish();
    }
}
