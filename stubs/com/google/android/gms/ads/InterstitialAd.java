// Stand-in for the ad SDK's full-screen ad (the ad service is not served here). It fetches
// nothing: loadAd makes it loaded at once, and show() stands for the ad being shown and then
// dismissed by the user.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Loaded at once, with onAdLoaded called before loadAd returns, unlike the SDK, which
        // fetches the ad over the network and reports later.
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Uses the loaded ad up; the user's dismissal is reported later on the main thread. */
    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "showing interstitial ad " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
    }
}
