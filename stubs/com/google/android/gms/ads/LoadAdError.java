// Stand-in for Google AdMob (an ad service, not rebuilt; no network): a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
