// Stand-in for Google AdMob (an ad service, not rebuilt; no network): ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
