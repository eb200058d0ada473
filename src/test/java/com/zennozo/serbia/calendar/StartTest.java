/*
 * Checks what MainActivity shows at start. On Robolectric's default screen it loads the small
 * inline2 page, registers the locater bridge, sets the title and builds 13 menu items. On a 360dp
 * by 640dp xxhdpi screen (1080 by 1920 pixels) it loads the big page.
 */
package com.zennozo.serbia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsSmallPageWithBridgeTitleAndMenu() {
        MainActivity activity = Screen.start();
        assertEquals("file:///android_asset/us/inline2.htm", Screen.lastUrl(activity));
        assertNotNull(shadowOf(activity.info).getJavascriptInterface("locater"));
        assertEquals("Serbia Calendar", activity.getSupportActionBar().getTitle().toString().trim());
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.info).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(13, menu.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void fullHdScreenShowsBigPage() {
        assertEquals("file:///android_asset/us/inlinebig.htm", Screen.lastUrl(Screen.start()));
    }
}
