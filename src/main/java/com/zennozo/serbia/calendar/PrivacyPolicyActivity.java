/*
 * Uses the "appname" intent extra both as the window title and as the format argument of
 * privacy_text, then shows the result in one TextView.
 */
package com.zennozo.serbia.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = getIntent().getStringExtra("appname");
        setTitle(appName);
        TextView text = new TextView(this);
        text.setText(getString(R.string.privacy_text, appName));
        setContentView(text);
    }
}
