/*
 * Stand-in for the mobile ads SDK, which no registry serves, and which is a service that is not
 * rebuilt here: it initialises at once and never serves an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs on the next main-looper turn and gets an empty status.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
