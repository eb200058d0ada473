// Stand-in for Google AdMob (an ad service, not rebuilt; no network): the start-up status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
