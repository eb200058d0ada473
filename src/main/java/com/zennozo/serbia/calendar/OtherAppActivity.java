/*
 * Launches a view intent for the store search and closes at once, so the activity never shows a
 * screen of its own.
 */
package com.zennozo.serbia.calendar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

// Opens the store's list of the maker's apps, as rateApp() opens the rating
public class OtherAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Zennozo")));
        } catch (ActivityNotFoundException anfe) {
            // Reached when no app handles market: URIs; the same search then opens as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Zennozo")));
        }
        finish();
    }
}
