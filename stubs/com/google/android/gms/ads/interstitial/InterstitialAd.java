// A plain stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server is
// reached, so every load answers later with a blank ad, and show only logs.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    /**
     * adUnitId and request are ignored, and onAdFailedToLoad is never called, which the SDK can
     * do.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        Log.i("Ads", "An interstitial ad was shown.");
    }
}
