/*
 * Shows the icon_license string resource as the whole screen, in a single TextView with no layout
 * file.
 */
package com.zennozo.serbia.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class IconLicenseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.icon_license);
        setContentView(text);
    }
}
