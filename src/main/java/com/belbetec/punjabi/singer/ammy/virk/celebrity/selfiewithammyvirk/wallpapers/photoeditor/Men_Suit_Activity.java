/*
 * Runs a photo editor screen where one picked overlay item (a suit, hat or glasses) is placed over
 * a photo taken from Man_Suit_Image and then flattened into that photo. onCreate builds and loads
 * the first interstitial ad, shows the photo, and wires every button and picker to onClick through
 * initialization and layoutInitial. A picker click fills stickerImage, shows the done button and
 * sets isEdited false. Done snapshots canvasLayout into selectedImage and pushes the snapshot onto
 * undoHistory, and change_back either pops that history or hides an overlay that was never
 * committed. Save writes a snapshot to external storage and records it in savedFile and saveCount,
 * and share needs both; some picker clicks and each confirmed save also try to show an ad.
 */
package com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belbetec.punjabi.singer.ammy.virk.celebrity.selfiewithammyvirk.wallpapers.photoeditor.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * One activity handles the clicks of all its buttons and pickers in a single onClick that switches
 * on the view id; canvasLayout is the view that done and save capture.
 */
public class Men_Suit_Activity extends Activity implements View.OnClickListener {
    /**
     * changeBackButton is the undo control. doneButton is shown only while an overlay is waiting
     * to be committed, and each picker click restarts its drop animation.
     */
    ImageView changeBackButton, doneButton, saveButton, shareButton;
    /**
     * selectedImage shows the photo and then each committed snapshot. stickerImage is the single
     * overlay view that every picker reuses, so picking a new item replaces the uncommitted one
     * rather than adding a second.
     */
    ImageView selectedImage, stickerImage;

    /**
     * Set from Man_Suit_Image.image at start, and by change_back to whatever is on screen after an
     * undo; done does not update it.
     */
    Bitmap currentBitmap;
    Matrix matrix = new Matrix();

    /**
     * Taken from Man_Suit_Image.imgUri. onCreate shows this URI after setting currentBitmap, so
     * the URI's image is what appears first.
     */
    Uri imageUri;

    /**
     * canvasLayout is captured by done and save. The other four are picker panels, and after any
     * tab click exactly one of them is visible.
     */
    RelativeLayout canvasLayout, framesLayout, dresses2Layout, framesGlassLayout, framesHatsLayout;
    /**
     * Made visible by every picker click; no code here hides it again.
     */
    HorizontalScrollView suitDressLayout;
    /**
     * Twenty suit pickers. The numbering skips 11 and 12, so suit_dress_13 to suit_dress_22 show
     * drawables a11 to a20.
     */
    ImageView suitDress1Image, suitDress2Image, suitDress3Image, suitDress4Image, suitDress5Image,
            suitDress6Image, suitDress7Image, suitDress8Image, suitDress9Image, suitDress10Image,
            suitDress13Image, suitDress14Image, suitDress15Image, suitDress16Image, suitDress17Image,
            suitDress18Image, suitDress19Image, suitDress20Image, suitDress21Image, suitDress22Image;
    /**
     * Hat pickers hats_1 to hats_10 show drawables a31 to a40.
     */
    ImageView hats1Image, hats2Image, hats3Image, hats4Image, hats5Image,
            hats6Image, hats7Image, hats8Image, hats9Image, hats10Image;
    /**
     * Tab buttons image_1 to image_4, which show framesLayout, dresses2Layout, framesGlassLayout
     * and framesHatsLayout in that order.
     */
    ImageView image1Button, image2Button, image3Button, image4Button;
    /**
     * Glasses pickers glass_1 to glass_10 show drawables a21 to a30, so together the three groups
     * use a1 through a40 with no overlap.
     */
    ImageView glass1Image, glass2Image, glass3Image, glass4Image, glass5Image,
            glass6Image, glass7Image, glass8Image, glass9Image, glass10Image;

    /**
     * Loaded once in onCreate with fill-after set, so the done button stays at the animation's end
     * state until done calls clearAnimation.
     */
    Animation dropAnimation;
    /**
     * Snapshots pushed by done, oldest first. After a done, or after an undo that leaves at least
     * one entry, the last entry is the bitmap selectedImage shows.
     */
    ArrayList<Bitmap> undoHistory = new ArrayList<>();

    /**
     * True after done or change_back, the two cases that break out of the switch, and false after
     * a picker click. change_back reads it to choose between popping history and hiding the
     * overlay; tabs, share and save leave it unchanged.
     */
    boolean isEdited = false;

    /**
     * The current ad instance. showInterstitialAd swaps it for a fresh one after each show, and
     * loadInterstitialAd acts on whatever the field holds when it is called.
     */
    InterstitialAd interstitialAd;

    /**
     * The most recently written file, read by createShareIntent. It stays null until a save
     * succeeds.
     */
    File savedFile;
    /**
     * Raised by every save that was written. Share needs at least one.
     */
    int saveCount = 0;

    /**
     * The local variable shadows the field. onAdClosed calls loadInterstitialAd, which loads
     * whatever instance the field holds when the ad closes, not necessarily this one.
     */
    private InterstitialAd createNewInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this);

        // The unit id comes from a string resource, so every instance built here uses the same
        // unit.
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            // Load results are not acted on here; showInterstitialAd checks isLoaded itself before
            // it shows anything.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // When the ad shown by showInterstitialAd closes, the field already points to the
                // replacement built there, so this call is what loads that replacement.
                loadInterstitialAd();
            }
        });
        // The caller stores the returned instance in the field, and loadInterstitialAd can reach
        // it only after that.
        return interstitialAd;
    }

    /**
     * Precondition: saveBitmap has written a file at least once so savedFile is set. The authority
     * "<package>.provider" must match a FileProvider declared for this app, or getUriForFile
     * throws.
     */
    private Intent createShareIntent() {
        // FileProvider turns the saved file into a content URI, so the receiving app gets that URI
        // instead of a raw file path.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard image type lets any activity that handles ACTION_SEND for images receive
        // the picture.
        shareIntent.setType("image/*");
        // The text body ends with a store listing address built from this app's package name and
        // is sent with the picture as EXTRA_TEXT.
        String shareBody = "Ammy Virk Selfie \nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Ammy Virk Selfie");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        return shareIntent;
    }

    /**
     * Finds each button and picker by id and registers this activity as its click listener, so all
     * their clicks land in onClick. The four panels are only looked up, because onClick changes
     * their visibility but never listens to them.
     */
    private void initialization() {

        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        changeBackButton = (ImageView) findViewById(R.id.change_back);
        changeBackButton.setOnClickListener(this);
        image1Button = (ImageView) findViewById(R.id.image_1);
        image1Button.setOnClickListener(this);
        image2Button = (ImageView) findViewById(R.id.image_2);
        image2Button.setOnClickListener(this);
        image3Button = (ImageView) findViewById(R.id.image_3);
        image3Button.setOnClickListener(this);
        image4Button = (ImageView) findViewById(R.id.image_4);
        image4Button.setOnClickListener(this);


        framesLayout = (RelativeLayout) findViewById(R.id.frames);
        dresses2Layout = (RelativeLayout) findViewById(R.id.dresses_2);
        framesGlassLayout = (RelativeLayout) findViewById(R.id.frames_glass);
        framesHatsLayout = (RelativeLayout) findViewById(R.id.frames_hats);

        suitDress1Image = (ImageView) findViewById(R.id.suit_dress_1);
        suitDress1Image.setOnClickListener(this);
        suitDress2Image = (ImageView) findViewById(R.id.suit_dress_2);
        suitDress2Image.setOnClickListener(this);
        suitDress3Image = (ImageView) findViewById(R.id.suit_dress_3);
        suitDress3Image.setOnClickListener(this);
        suitDress4Image = (ImageView) findViewById(R.id.suit_dress_4);
        suitDress4Image.setOnClickListener(this);
        suitDress5Image = (ImageView) findViewById(R.id.suit_dress_5);
        suitDress5Image.setOnClickListener(this);
        suitDress6Image = (ImageView) findViewById(R.id.suit_dress_6);
        suitDress6Image.setOnClickListener(this);
        suitDress7Image = (ImageView) findViewById(R.id.suit_dress_7);
        suitDress7Image.setOnClickListener(this);
        suitDress8Image = (ImageView) findViewById(R.id.suit_dress_8);
        suitDress8Image.setOnClickListener(this);
        suitDress9Image = (ImageView) findViewById(R.id.suit_dress_9);
        suitDress9Image.setOnClickListener(this);
        suitDress10Image = (ImageView) findViewById(R.id.suit_dress_10);
        suitDress10Image.setOnClickListener(this);
        suitDress13Image = (ImageView) findViewById(R.id.suit_dress_13);
        suitDress13Image.setOnClickListener(this);
        suitDress14Image = (ImageView) findViewById(R.id.suit_dress_14);
        suitDress14Image.setOnClickListener(this);
        suitDress15Image = (ImageView) findViewById(R.id.suit_dress_15);
        suitDress15Image.setOnClickListener(this);
        suitDress16Image = (ImageView) findViewById(R.id.suit_dress_16);
        suitDress16Image.setOnClickListener(this);
        suitDress17Image = (ImageView) findViewById(R.id.suit_dress_17);
        suitDress17Image.setOnClickListener(this);
        suitDress18Image = (ImageView) findViewById(R.id.suit_dress_18);
        suitDress18Image.setOnClickListener(this);
        suitDress19Image = (ImageView) findViewById(R.id.suit_dress_19);
        suitDress19Image.setOnClickListener(this);
        suitDress20Image = (ImageView) findViewById(R.id.suit_dress_20);
        suitDress20Image.setOnClickListener(this);
        suitDress21Image = (ImageView) findViewById(R.id.suit_dress_21);
        suitDress21Image.setOnClickListener(this);
        suitDress22Image = (ImageView) findViewById(R.id.suit_dress_22);
        suitDress22Image.setOnClickListener(this);

        hats1Image = (ImageView) findViewById(R.id.hats_1);
        hats1Image.setOnClickListener(this);
        hats2Image = (ImageView) findViewById(R.id.hats_2);
        hats2Image.setOnClickListener(this);
        hats3Image = (ImageView) findViewById(R.id.hats_3);
        hats3Image.setOnClickListener(this);
        hats4Image = (ImageView) findViewById(R.id.hats_4);
        hats4Image.setOnClickListener(this);
        hats5Image = (ImageView) findViewById(R.id.hats_5);
        hats5Image.setOnClickListener(this);
        hats6Image = (ImageView) findViewById(R.id.hats_6);
        hats6Image.setOnClickListener(this);
        hats7Image = (ImageView) findViewById(R.id.hats_7);
        hats7Image.setOnClickListener(this);
        hats8Image = (ImageView) findViewById(R.id.hats_8);
        hats8Image.setOnClickListener(this);
        hats9Image = (ImageView) findViewById(R.id.hats_9);
        hats9Image.setOnClickListener(this);
        hats10Image = (ImageView) findViewById(R.id.hats_10);
        hats10Image.setOnClickListener(this);

        glass1Image = (ImageView) findViewById(R.id.glass_1);
        glass1Image.setOnClickListener(this);
        glass2Image = (ImageView) findViewById(R.id.glass_2);
        glass2Image.setOnClickListener(this);
        glass3Image = (ImageView) findViewById(R.id.glass_3);
        glass3Image.setOnClickListener(this);
        glass4Image = (ImageView) findViewById(R.id.glass_4);
        glass4Image.setOnClickListener(this);
        glass5Image = (ImageView) findViewById(R.id.glass_5);
        glass5Image.setOnClickListener(this);
        glass6Image = (ImageView) findViewById(R.id.glass_6);
        glass6Image.setOnClickListener(this);
        glass7Image = (ImageView) findViewById(R.id.glass_7);
        glass7Image.setOnClickListener(this);
        glass8Image = (ImageView) findViewById(R.id.glass_8);
        glass8Image.setOnClickListener(this);
        glass9Image = (ImageView) findViewById(R.id.glass_9);
        glass9Image.setOnClickListener(this);
        glass10Image = (ImageView) findViewById(R.id.glass_10);
        glass10Image.setOnClickListener(this);

        // stickerImage is not looked up here. onCreate must assign it before calling this method,
        // or this line throws a NullPointerException.
        stickerImage.setOnTouchListener(new MultiTouchListener());
    }


    /**
     * Looks up suitDressLayout and canvasLayout. canvasLayout is the view snapshotted by "done"
     * and save, so this must run before any click can arrive.
     */
    private void layoutInitial() {
        suitDressLayout = (HorizontalScrollView) findViewById(R.id.layout_suit_dress_1);
        canvasLayout = (RelativeLayout) findViewById(R.id.ral1);
    }

    /**
     * Requests a new ad into the instance the field holds at this moment. The field must be
     * non-null, and onCreate assigns it before the first call.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows an ad only when one has finished loading; otherwise the calling picker click or save
     * goes ahead with no ad. After a show, the field is replaced by a new, unloaded instance that
     * the shown ad's onAdClosed loads.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // This load goes to the instance that was just shown, because the field is reassigned
            // only on the next line.
            loadInterstitialAd();
            interstitialAd = createNewInterstitialAd();
        }
    }


    /**
     * Replaces the default back behaviour with a confirmation dialog. super is not called, so back
     * closes the screen only through the dialog's Yes button.
     */
    @Override
    public void onBackPressed(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Editor")
                .setMessage("Are you sure you want to close Ammy Virk Selfie?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Nothing is saved on the way out; the snapshot history exists only in
                        // memory and ends with the activity.
                        finish();
                    }

                });
        // A null listener for No just lets the dialog dismiss itself and leaves the editor as it
        // was.
        dialog.setNegativeButton("No", null).show();

    }


    @Override
    public void onClick(View view) {

        // Cases that end with break (change_back and done) fall through to the isEdited = true
        // line at the bottom. Every other case returns early, so it either leaves isEdited alone
        // or sets it false itself.
        switch (view.getId()) {


            case R.id.change_back:
                // Undo the last committed sticker, or hide the one still being placed
                if (isEdited) {
                    // With history [s1, s2, s3], s3 is removed and s2 is shown. The removed entry
                    // is the snapshot that was on screen, so each click steps back one done.
                    if (undoHistory.size() > 1) {
                        undoHistory.remove(undoHistory.size() - 1);
                        currentBitmap = undoHistory.get(undoHistory.size() - 1);
                        selectedImage.setImageBitmap(currentBitmap);

                    } else {
                        // With zero or one entry there is no earlier snapshot, so the original
                        // photo from Man_Suit_Image is shown and the history is emptied. A later
                        // done starts the history again from one entry.
                        currentBitmap = Man_Suit_Image.image;
                        selectedImage.setImageBitmap(currentBitmap);
                        undoHistory.clear();
                    }
                } else {
                    // Nothing has been committed since the last pick, so only the overlay is
                    // hidden. The case then sets isEdited true, so the next undo click pops
                    // history instead.
                    stickerImage.setVisibility(View.GONE);

                }
                break;

            case R.id.done:
                // The drawing cache is enabled and rebuilt so that the snapshot shows canvasLayout
                // as it is drawn now, with the overlay wherever the user left it.
                canvasLayout.setDrawingCacheEnabled(true);
                canvasLayout.buildDrawingCache(true);
                // The snapshot is taken before the overlay is hidden below, so the overlay is part
                // of the pixels. Swapping these steps would commit an image without the item.
                Bitmap b = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                // selectedImage now shows the flattened result, so the overlay view can be hidden
                // without the item disappearing from the picture.
                selectedImage.setImageBitmap(b);
                canvasLayout.setDrawingCacheEnabled(false);

                doneButton.clearAnimation();
                doneButton.setVisibility(View.GONE);
                // INVISIBLE hides the overlay but keeps its place in the layout. The next picker
                // click makes it visible again with a new drawable.
                stickerImage.setVisibility(View.INVISIBLE);

                // The pushed bitmap is the one now on screen. change_back depends on this when it
                // removes the last entry to step back.
                undoHistory.add(b);

                break;

            case R.id.image_1:
                // Each tab shows its own panel and hides the other three. The drawing cache is
                // enabled here, but no snapshot is taken.
                framesLayout.setVisibility(View.VISIBLE);
                dresses2Layout.setVisibility(View.INVISIBLE);
                framesGlassLayout.setVisibility(View.INVISIBLE);
                framesHatsLayout.setVisibility(View.INVISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                return;

            case R.id.image_2:
                framesLayout.setVisibility(View.INVISIBLE);
                dresses2Layout.setVisibility(View.VISIBLE);
                framesGlassLayout.setVisibility(View.INVISIBLE);
                framesHatsLayout.setVisibility(View.INVISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                return;

            case R.id.image_3:
                framesLayout.setVisibility(View.INVISIBLE);
                dresses2Layout.setVisibility(View.INVISIBLE);
                framesGlassLayout.setVisibility(View.VISIBLE);
                framesHatsLayout.setVisibility(View.INVISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                return;

            // Returning keeps a tab switch from counting as an edit, so an uncommitted overlay is
            // still the one change_back would hide.
            case R.id.image_4:
                framesLayout.setVisibility(View.INVISIBLE);
                dresses2Layout.setVisibility(View.INVISIBLE);
                framesGlassLayout.setVisibility(View.INVISIBLE);
                framesHatsLayout.setVisibility(View.VISIBLE);
                canvasLayout.setDrawingCacheEnabled(true);
                return;

            // Each picker puts its drawable on the single overlay view, shows the done button with
            // its drop animation, and sets isEdited false. An undo before done therefore only
            // hides this overlay.
            case R.id.suit_dress_1:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a1);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;
            case R.id.suit_dress_2:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a2);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;
            case R.id.suit_dress_3:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a3);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_4:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a4);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_5:
                // Some pickers try an interstitial ad first: suits 5, 9, 15, 20 and 22, hats 4 and
                // 9, and glasses 3, 7 and 10. When no ad is loaded, the pick goes ahead in the
                // same way.
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a5);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_6:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a6);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_7:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a7);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_8:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a8);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_9:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a9);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_10:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a10);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_13:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a11);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_14:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a12);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_15:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a13);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_16:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a14);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_17:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a15);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_18:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a16);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_19:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a17);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_20:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a18);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_21:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a19);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.suit_dress_22:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a20);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;


            // Hat pickers run the same steps as the suit pickers, including making suitDressLayout
            // visible.
            case R.id.hats_1:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a31);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_2:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a32);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_3:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a33);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_4:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a34);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_5:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a35);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_6:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a36);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_7:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a37);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_8:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a38);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_9:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a39);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.hats_10:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a40);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            // Glasses pickers run the same steps. Because the overlay holds only one item at a
            // time, a hat and glasses need two separate done commits to appear together.
            case R.id.glass_1:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a21);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_2:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a22);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_3:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a23);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_4:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a24);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_5:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a25);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_6:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a26);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_7:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a27);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_8:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a28);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_9:
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a29);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;

            case R.id.glass_10:
                showInterstitialAd();
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setImageResource(R.drawable.a30);
                doneButton.setVisibility(View.VISIBLE);
                doneButton.startAnimation(dropAnimation);
                suitDressLayout.setVisibility(View.VISIBLE);
                isEdited = false;
                return;


            case R.id.share:
                // Share is allowed once a save was written, and sends the last saved picture. A
                // counter of 0 shows the toast instead.
                if (saveCount >= 1) {
                    // createShareIntent reads savedFile, which is non-null whenever saveCount is
                    // at least 1, because saveBitmap sets both together.
                    startActivity(createShareIntent());
                } else {
                    Toast.makeText(this, "First save picture then click to share !", Toast.LENGTH_SHORT).show();
                }

                return;

            case R.id.save:
                // Saving waits for confirmation, and the dialog message names the target folder.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Save")
                        .setMessage("Are you sure you want to save it?\nSDCard/Ammy Virk Selfie")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // takeScreenshot runs inside the Yes handler, so it captures
                                // canvasLayout as drawn when Yes is tapped, including any overlay
                                // that is visible but not yet committed with done. The ad is tried
                                // only after the write has finished or failed.
                                saveBitmap(takeScreenshot());
                                showInterstitialAd();
                            }
                        });
                dialog.setNegativeButton("No", null).show();
                return;

            // Any other id returns without touching isEdited.
            default:
                return;
        }
        // Reached only from change_back and done.
        isEdited = true;
    }


    /**
     * The order of steps matters. stickerImage is found before initialization attaches its touch
     * listener, and layoutInitial and the animation load both finish before the first click can
     * use canvasLayout, suitDressLayout or dropAnimation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Create and load the first ad before any picker click can call showInterstitialAd.
        interstitialAd = createNewInterstitialAd();
        loadInterstitialAd();

        // setimagemalitry is the overlay view that pickers fill and done flattens into the photo.
        stickerImage = (ImageView) findViewById(R.id.setimagemalitry);
        selectedImage = (ImageView) findViewById(R.id.selected_image);

        // Both the static bitmap and the URI come from Man_Suit_Image. setImageURI runs last, so
        // it decides the first picture shown, while currentBitmap keeps the static bitmap that
        // change_back falls back to.
        currentBitmap = Man_Suit_Image.image;
        selectedImage.setImageBitmap(currentBitmap);
        imageUri = Man_Suit_Image.imgUri;
        selectedImage.setImageURI(imageUri);

        initialization();
        layoutInitial();

        // reset clears any earlier run, and fill-after keeps the end state. Each picker's
        // startAnimation plays it again from the start.
        dropAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_drop_button_a);
        dropAnimation.reset();
        dropAnimation.setFillAfter(true);
    }


    /**
     * Writes the bitmap as a JPEG under a fixed folder in external storage, creating the folder if
     * it is missing. Only a written file is recorded in savedFile for sharing and counted in
     * saveCount; a failure keeps the last saved file and says so.
     */
    public void saveBitmap(Bitmap bitmap) {
        // The folder sits under the shared external storage root. If this app cannot write there,
        // opening the stream below throws and the failure toast appears.
        File dir = new File(Environment.getExternalStorageDirectory()
                .toString() + "/Ammy Virk Selfie/");
        if (!dir.exists()) {
            // If mkdirs cannot create the folder, opening the stream below throws and the catch
            // shows the failure toast.
            dir.mkdirs();
        }
        // A millisecond timestamp keeps the names of separate saves distinct, for example
        // IMG_1700000000000.jpg.
        File file = new File(dir,"IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. compress writes through the stream, and
            // flush and close must both return before the file counts as saved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
            // These are set only after close returns, so a failed write never replaces the file
            // that share would send.
            savedFile = file;
            saveCount++;
            Toast.makeText(this, "saved successfully", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Any exception from opening, compressing, flushing or closing lands here, and
            // savedFile and saveCount keep their earlier values.
            e.printStackTrace();
            Toast.makeText(this, "save failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the drawing cache of canvasLayout itself rather than a copy, and leaves the cache
     * enabled. The save handler passes it straight to saveBitmap, which only reads it.
     */
    public Bitmap takeScreenshot() {
        canvasLayout.setDrawingCacheEnabled(true);
        return canvasLayout.getDrawingCache();
    }

}
