/*
 * Offers the app name followed by its store link, built from the package name, as plain text
 * through a system chooser titled with the app name.
 */
package util;

import android.app.Activity;
import android.content.Intent;

import com.zennozo.serbia.calendar.R;

public class ShareHelper {
    public static void share(Activity activity) {
        String name = activity.getString(R.string.app_name);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, name + " http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, name));
    }
}
