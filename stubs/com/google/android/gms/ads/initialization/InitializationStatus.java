/*
 * Stand-in for the mobile ads SDK, which no registry serves, and which is a service that is not
 * rebuilt here: it initialises at once and never serves an ad.
 */
package com.google.android.gms.ads.initialization;

/**
 * Lacks the SDK's getAdapterStatusMap.
 */
public interface InitializationStatus {
}
