/*
 * Helpers that start MainActivity under Robolectric and reach into it. They read the bridge object
 * registered on the WebView info as "locater", the last URL loaded into that WebView, and the JSON
 * the bridge returns for events and for a month's location. Work posted to the main looper runs
 * only when idle() is called, so callers idle before checking.
 */
package com.zennozo.serbia.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

// Test helper: MainActivity as the launcher starts it, and the page's side of the bridge `locater`
class Screen {
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that setup posted, so the page and bridge are in place.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity.WebBridge bridge(MainActivity activity) {
        return (MainActivity.WebBridge) shadowOf(activity.info).getJavascriptInterface("locater");
    }

    static String lastUrl(MainActivity activity) {
        return shadowOf(activity.info).getLastLoadedUrl();
    }

    static JSONArray events(MainActivity activity) throws Exception {
        return new JSONArray(bridge(activity).getEvent());
    }

    static JSONObject location(MainActivity activity, int month) throws Exception {
        return new JSONObject(bridge(activity).getLocation(month));
    }

    // A finger's tap on the grid child at index
    static void tap(RecyclerView grid, int index) {
        idle();
        View child = grid.getChildAt(index);
        // The child's centre, e.g. left 0 and right 120 give x 60.
        float x = (child.getLeft() + child.getRight()) / 2f;
        float y = (child.getTop() + child.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, read as a tap, not a drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
