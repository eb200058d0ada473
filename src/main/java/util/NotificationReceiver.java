/*
 * Runs when the daily alarm broadcasts. It reads every note through EventDbHelper, picks those to
 * remind about today, and posts each on the "notes" channel with the icon its type maps to.
 */
package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.zennozo.serbia.calendar.EventCal;
import com.zennozo.serbia.calendar.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

// Posts one notification for each note due today whose notif is "1"
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need the channel to exist before notify() is called.
            nm.createNotificationChannel(new NotificationChannel("notes", "Notes", NotificationManager.IMPORTANCE_DEFAULT));
        }
        EventDbHelper helper = new EventDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        for (EventCal ev : helper.getFeedsEvent(db, ">0")) {
            String due = ev.getDuedate();
            // substring(4) drops the year, so a due date of "2025-12-10" matches "2026-12-10" when
            // repeat_type is "1".
            boolean yearly = "1".equals(ev.getRepeat_type()) && due.substring(4).equals(today.substring(4));
            if ("1".equals(ev.getNotif()) && (due.equals(today) || yearly)) {
                int icon = context.getResources().getIdentifier(MainActivity.getIconKeyByType(ev.getEvtype()),
                        "drawable", context.getPackageName());
                Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? new Notification.Builder(context, "notes") : new Notification.Builder(context);
                // The note id doubles as the notification id, so a later post for the same note
                // replaces the earlier one.
                nm.notify(Integer.parseInt(ev.getId()), builder.setSmallIcon(icon).setContentTitle(ev.getTitle()).build());
            }
        }
        helper.close();
    }
}
