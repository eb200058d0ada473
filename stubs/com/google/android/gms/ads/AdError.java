// Stand-in for Google AdMob (an ad service, not rebuilt; no network): an ad error.
package com.google.android.gms.ads;

public class AdError {
}
