/*
 * Robolectric tests that drive MainActivity through its options menu, its private dialog methods
 * and the alarm path. They check stored preferences, the javascript: URLs sent to the page,
 * started intents and posted notifications. Screen.start() supplies each started activity, and
 * Screen.idle() is called before checking results that arrive after a click.
 */
package com.zennozo.serbia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import util.EventDbHelper;

// The menu's other jobs, leaving the app, and reminders
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Takes any radio/button pair, so the test can try both the saving and the non-saving button.
     */
    private static Dialog startDay(MainActivity activity, int radio, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_start_day);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(radio)).setChecked(true);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    /**
     * Assumes the screen's content view has a TextView as its first child, as IconLicenseActivity
     * and PrivacyPolicyActivity set up.
     */
    private static String text(Activity screen) {
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void firstDayOfTheWeekIsSavedAndSentToThePage() throws Exception {
        MainActivity activity = Screen.start();
        startDay(activity, R.id.radioSun, R.id.button1);
        assertEquals("0", activity.getPreferences(Context.MODE_PRIVATE).getString("START_DAY", ""));
        assertEquals("javascript:setStartDay(0)", Screen.lastUrl(activity));
        // The record from Screen.location(activity, 1) also carries the saved first day as
        // "firstday".
        assertEquals("0", Screen.location(activity, 1).getString("firstday"));
        // button2 does not save: the stored value stays "0" although Monday is checked.
        startDay(activity, R.id.radioMon, R.id.button2);
        assertEquals("0", activity.getPreferences(Context.MODE_PRIVATE).getString("START_DAY", ""));
        // Only button1 with Monday checked sends 1, the value for Monday.
        startDay(activity, R.id.radioMon, R.id.button1);
        assertEquals("javascript:setStartDay(1)", Screen.lastUrl(activity));
    }

    @Test
    public void todayAndDateAreSentToThePage() {
        MainActivity activity = Screen.start();
        shadowOf(activity).clickMenuItem(R.id.action_goday);
        assertEquals("javascript:gotoDay()", Screen.lastUrl(activity));
        shadowOf(activity).clickMenuItem(R.id.action_godate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero based, so 0 is January, and it reaches the page unchanged as
        // gotoDate(2027,0,15).
        picker.updateDate(2027, 0, 15);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling first lets any work queued by the click finish before the URL is read.
        Screen.idle();
        assertEquals("javascript:gotoDate(2027,0,15)", Screen.lastUrl(activity));
    }

    @Test
    public void shareAndScreensStartTheirIntents() {
        MainActivity activity = Screen.start();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Serbia Calendar http://play.google.com/store/apps/details?id=com.zennozo.serbia.calendar",
                send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        Intent more = shadowOf(activity).getNextStartedActivity();
        // Builds MyOtherAppActivity from the started intent. Under Robolectric the market: URI
        // starts without ActivityNotFoundException, so the web fallback is not reached.
        Activity store = Robolectric.buildActivity(MyOtherAppActivity.class, more).setup().get();
        assertEquals("market://search?q=pub:Zennozo", shadowOf(store).getNextStartedActivity().getDataString());
        // isFinishing() is true because onCreate calls finish() right after starting the store.
        assertTrue(store.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.action_other);
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherAppActivity.class.getName(), other.getComponent().getClassName());
        // action_other starts OtherAppActivity directly, with an appname extra that
        // OtherAppActivity does not read.
        assertEquals("com_zennozo_serbia_calendar", other.getStringExtra("appname"));

        shadowOf(activity).clickMenuItem(R.id.action_sel_pri);
        // PrivacyPolicyActivity receives the menu's intent, so its title and text come from that
        // intent's appname extra.
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Serbia Calendar", privacy.getTitle().toString());
        assertTrue(text(privacy).startsWith("Serbia Calendar keeps your notes"));
        shadowOf(activity).clickMenuItem(R.id.action_settings2);
        Activity icons = Robolectric.buildActivity(IconLicenseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(icons.getString(R.string.icon_license), text(icons));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // action_settings opens an AlertDialog whose layout includes tv_author.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_author));
    }

    @Test
    public void backKeyRateDialogAndExitSheet() throws Exception {
        MainActivity activity = Screen.start();
        activity.onBackPressed();
        // The back key marks first use as done under ISFIRSTUSE.
        assertEquals("1", activity.getPreferences(Context.MODE_PRIVATE).getString("ISFIRSTUSE", ""));

        // rateApp and showExitAd are private, so they are called through reflection with
        // setAccessible(true).
        Method rateApp = MainActivity.class.getDeclaredMethod("rateApp");
        rateApp.setAccessible(true);
        rateApp.invoke(activity);
        // Each rateApp call opens a new dialog. Cancel, rate and exit are tried in turn, with exit
        // last because it finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertFalse(activity.isFinishing());
        rateApp.invoke(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_rate).performClick();
        assertEquals("market://details?id=com.zennozo.serbia.calendar", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("1", activity.getPreferences(Context.MODE_PRIVATE).getString("ISRATE", ""));
        rateApp.invoke(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        MainActivity other = Screen.start();
        Method showExitAd = MainActivity.class.getDeclaredMethod("showExitAd");
        showExitAd.setAccessible(true);
        showExitAd.invoke(other);
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.bt_close);
        assertEquals(View.GONE, close.getVisibility());
        // The close button appears only after 1.5 s of looper time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void remindersAreScheduledAndPostedForTodaysNotes() throws Exception {
        MainActivity activity = Screen.start();
        // Eight seconds of looper time pass before the notification permission request, with
        // request code 3, is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // No alarm exists until the permission result reports the permission granted.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Same month and day one year back, e.g. 2026-05-04 gives 2025-05-04.
        String lastYear = (Integer.parseInt(today.substring(0, 4)) - 1) + today.substring(4);
        EventDbHelper helper = new EventDbHelper(activity);
        // Arguments are id, title, type, repeat, notif and due date. Only notes 1 (due today) and
        // 2 (yearly, same day last year) should notify; note 3 has notif "0" and note 4 does not
        // repeat.
        add(helper, "1", "Today", "3", "0", "1", today);
        add(helper, "2", "Yearly", "9", "1", "1", lastYear);
        add(helper, "3", "Silent", "9", "0", "0", today);
        add(helper, "4", "Last year", "9", "0", "1", lastYear);
        // Sends the alarm's PendingIntent, which delivers the broadcast to NotificationReceiver;
        // idling then lets the receiver run.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        Screen.idle();
        List<String> titles = new ArrayList<String>();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        // The order follows ORDER BY id in getFeedsEvent.
        assertEquals(List.of("Today", "Yearly"), titles);
        // Notification ids are note ids, so id 1 is the type "3" note, whose icon resolves to the
        // birthday drawable.
        assertEquals(R.drawable.birthday, shadowOf(nm).getNotification(1).getSmallIcon().getResId());
    }

    /**
     * Saves through EventDbHelper.save, so a repeated id replaces the row. Every note gets the
     * colour "#000000".
     */
    private static void add(EventDbHelper helper, String id, String title, String type, String repeat, String notif, String due) {
        EventCal ev = new EventCal();
        ev.setId(id);
        ev.setTitle(title);
        ev.setEvtype(type);
        ev.setRepeat_type(repeat);
        ev.setNotif(notif);
        ev.setDuedate(due);
        ev.setUrl_image("#000000");
        helper.save(helper.getWritableDatabase(), ev);
    }
}
