// Stand-in for Google AdMob (an ad service, not rebuilt; no network): the start-up callback.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
