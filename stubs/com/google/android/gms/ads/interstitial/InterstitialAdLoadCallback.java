/*
 * Stand-in for the mobile ads SDK, which no registry serves, and which is a service that is not
 * rebuilt here: it initialises at once and never serves an ad.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
