// Stand-in for androidx.appcompat's AppCompatActivity (AndroidX is not served here): an Activity whose
// support action bar is the window's own action bar.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Returns the framework ActionBar, unlike AppCompat, which returns its own ActionBar class.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
