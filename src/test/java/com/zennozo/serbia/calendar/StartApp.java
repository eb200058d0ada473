package com.zennozo.serbia.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// The app's start in its host (not a test: mvn -B test -Dtest=StartApp): sets MainActivity up as the
// launcher does, lets the delayed start-up tasks run, and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 11 s of main-looper time, so start-up tasks posted with a delay also run before anything
        // is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Page: " + shadowOf(activity.info).getLastLoadedUrl());
        // A PopupMenu gives an empty Menu to fill with the app's options menu without needing a
        // toolbar.
        Menu menu = new PopupMenu(activity, activity.info).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
