/*
 * Keeps the default note colour and schedules the daily alarm that wakes NotificationReceiver.
 */
package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AppUtils {
    public static String defaultColor = "";

    public static void init() {
        defaultColor = "#3F51B5";
    }

    // Daily reminder of the notes due that day, from 8:00 on
    public static void scheduleNotification(Context context) {
        // Request code 0 and FLAG_UPDATE_CURRENT give the same PendingIntent on every call, so
        // rescheduling replaces the alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, NotificationReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 0);
        // Example: called at 09:30, the first alarm moves to 08:00 tomorrow; called at 07:00, it
        // stays today.
        if (at.before(Calendar.getInstance())) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }
}
