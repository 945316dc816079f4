// Stand-in for the support library's activity base class (obfuscated name), which cannot be had
// under this name: a plain Activity whose a(Toolbar) makes the toolbar the action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class e extends Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
