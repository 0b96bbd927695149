/*
 * Stand-in for the mobile ads SDK, which no registry serves, and which is a service that is not
 * rebuilt here: it initialises at once and never serves an ad.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Every load fails on the next main-looper turn, whereas the SDK can deliver an ad.
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError("No ad loaded for " + adUnitId + ": this is the ads stand-in")));
    }

    public abstract void show(Activity activity);
}
